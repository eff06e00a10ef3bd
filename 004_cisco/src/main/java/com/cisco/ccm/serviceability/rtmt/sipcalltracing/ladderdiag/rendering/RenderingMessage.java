package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Message that is used when rendering. Contains the image data and coordinates
 * for the image.
 */
public class RenderingMessage
{

  /**
   * The source message; its sender, receiver and timestamp are read again at draw time.
   */
  private GenericMessage msg;
  private String text;
  /**
   * Set only for messages drawn in the diagram, as "x1,y1,x2,y2"; it stays null for skipped
   * messages.
   */
  private String rectangleCoords;
  private Color color;
  private String msgType;

  /**
   * Hit box of the label text; null for messages skipped during drawing.
   */
  private Rectangle coords;

  /**
   * @return the color
   */
  public Color getColor()
  {
    return color;
  }

  /**
   * @param color
   *          the color to set
   */
  public void setColor(Color color)
  {
    this.color = color;
  }

  /**
   * @return the coords
   */
  public Rectangle getCoords()
  {
    return coords;
  }

  /**
   * @param coords
   *          the coords to set
   */
  public void setCoords(Rectangle coords)
  {
    this.coords = coords;
  }

  /**
   * @return the msg
   */
  public GenericMessage getMsg()
  {
    return msg;
  }

  /**
   * @param msg
   *          the msg to set
   */
  public void setMsg(GenericMessage msg)
  {
    this.msg = msg;
  }

  /**
   * @return the msgType
   */
  public String getMsgType()
  {
    return msgType;
  }

  /**
   * @param msgType
   *          the msgType to set
   */
  public void setMsgType(String msgType)
  {
    this.msgType = msgType;
  }

  /**
   * @return the rectangleCoords
   */
  public String getRectangleCoords()
  {
    return rectangleCoords;
  }

  /**
   * @param rectangleCoords
   *          the rectangleCoords to set
   */
  public void setRectangleCoords(String rectangleCoords)
  {
    this.rectangleCoords = rectangleCoords;
  }

  /**
   * @return the text
   */
  public String getText()
  {
    return text;
  }

  /**
   * @param text
   *          the text to set
   */
  public void setText(String text)
  {
    this.text = text;
  }

}
