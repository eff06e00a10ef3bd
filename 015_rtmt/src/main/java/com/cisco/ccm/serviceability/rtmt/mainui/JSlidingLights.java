/*
 * Draws a row of small red dots that fill in one by one while the brightest dot moves right,
 * driven by a Swing timer that fires every 15 ms. Each tick advances totalPace through progress()
 * and repaints, unless the animation is suspended. paintComponent derives every dot's color from
 * totalPace alone. Suspend and resume only gate that advance, while stopAnimation halts the timer.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

public class JSlidingLights extends JComponent implements ActionListener {
    // sliding color lights panel
    Color kleur;
    int MAX=15;
    /**
     * Fifteen shades of red: entry i has red value (i+1)*15, running from 15 at kl[0] to 225 at
     * kl[14].
     */
    Color [] kl = new Color[MAX];

    int defaultColor = 225;
    int deltaColor = defaultColor/MAX;

    int totalPace = 0;
    int delay = 15; // milliseconds
    
    public Timer timer;
    
    boolean bIsSuspended = false; 
    
    private int iHEIGHT = 22;

    public JSlidingLights() 
    {
    	super();
        setBackground(Color.white);
        init();
        timer = new Timer(delay, this);
    }
    
    private void init()
    {

        for (int i=0; i<MAX; i++) 
        	kl[i] = new Color((i+1)*deltaColor,0,0); 
	
        totalPace = 0;
    }

    public void progress()
    {
    	totalPace++;
        // Wraps to zero before the int overflows, so totalPace%MAX never turns negative.
        if (totalPace == Integer.MAX_VALUE)
        	totalPace = 0;    		
    }
    
    public void paintComponent(Graphics g) 
    {
        super.paintComponent(g);
        g.setColor(Color.red);
        int width = getWidth();
        int xSize = 10;
        int ySize = 10;
        int x = 5;
        int y = 5;
        // empty one goes to fill it then sequence goes on
        int s=MAX-1-totalPace%MAX;
        for (int i=0; ;i++)
        {
        	x = 5 + i*20;
        	// Stops before a dot would end within 5 px of the right edge. At width 100 the dots
        	// are i=0..3, because i=4 gives x=85 and 85+15 reaches 100.
        	if (x+xSize+5 >= width)
        		break;
        	if (i <= totalPace)
        		kleur = kl[s];
        	else
           		kleur = Color.black;

           	g.setColor(kleur);
           	g.fillOval(x,y,xSize,ySize);
           	s++;
        	if (s==MAX)
        		s = 0;
        }
    }
    
    public synchronized void startAnimation()
    {
        totalPace = 0;
    	bIsSuspended = false;
        timer.start();
    }
    
    public synchronized void suspendAnimation()
    {
    	// still display...but suspend progressing
        bIsSuspended = true;        
    }
    
    public synchronized void resumeAnimation()
    {
        bIsSuspended = false;        
    }

    public synchronized void stopAnimation()
    {
        timer.stop();
        bIsSuspended = false;        
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        if (!bIsSuspended)
        {
            progress();
            repaint(); 
        }
    }

    /**
     * Uses the parent's current width and a fixed 22 px height, so the component must already sit
     * in a container.
     */
    public Dimension getMaximumSize()
    {
    	return new Dimension(getParent().getSize().width, iHEIGHT);
    }

    public Dimension getPreferredSize()
    {
    	return new Dimension(getParent().getSize().width, iHEIGHT);
    }

    public Dimension getMinimumSize()
    {
    	return new Dimension(getParent().getSize().width, iHEIGHT);
    }

}
