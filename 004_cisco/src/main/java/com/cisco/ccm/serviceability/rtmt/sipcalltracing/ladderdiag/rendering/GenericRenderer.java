package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.ExtensionFilter;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.RtmtLadderDlg;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.NoMessagesException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util.MessageComparator;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Renders a call flow from an organized list of messages and a list of
 * templates.
 */
public class GenericRenderer
{

  // results
  private BufferedImage componentImage; // image with the
  // components/labels/titles
  private BufferedImage messageImage; // skeleton lines t represent time
  private BufferedImage keyImage; // key/footnote image
  private BufferedImage timeImage; // shows the time along the image
  private final SimpleDateFormat dateFormat = new SimpleDateFormat(
      "HH:mm:ss", Locale.getDefault());

  // defaults
  private final static long MAX_IMAGE_SIZE = 45000000; // 45 million
  private final static int TIME_WIDTH = 50; // width of the time column
  private final static int MIN_WIDTH = 400; // min width of the whole image
  private final static int IMAGE_TYPE = BufferedImage.TYPE_BYTE_INDEXED;
  public static final Color DFLT_COLOR = Color.BLACK; // dflt color if all else
  // fails
  public static final Color DFLT_FONT_COLOR = Color.BLACK;
  public static final Color DFLT_BG_COLOR = Color.WHITE;

  // font constants
  private static final String FONT_NAME = "SansSerif";
  private static final int TITLE_SIZE = 16;
  private static final int COMPONENT_FONT_SIZE = 11;
  private static final int MSG_FONT_SIZE = 11;
  private static final int KEY_FONT_SIZE = 11;
  private static final int TIME_FONT_SIZE = 10;

  // Title constants: x and y represent the location of the bottom left hand
  // corner of the
  // title String.
  private static final int TITLE_X = 10;
  private static final int TITLE_Y = 25;

  // Component constants
  private static final int DECL_HEIGHT = 35; // component box height
  private static final int DECL_WIDTH = 175; // component box length
  private static final int FIRST_DECL = 30;
  private static final int H_SPACER = 60; // horizontal spacer between boxes
  private static final int DECL_MSG_SPACE = 40; // vertical space between the
  // component and the message
  // graphics
  private static final int MSG_TERM_SPACE = 30; // vertical distance before the
  // termination bar
  private static final int TERM_HEIGHT = 8; // the height of the bar near the
  // component box
  private static final int MSG_SPACE = 30; // vertical space between the boxes
  // in the call flow
  private static final int PIXELS_PER_LINE = 2; // pixel space per line
  private static final int MSG_FOOT_SPACE = 70; // vertical space between the
  // call flow and the footnote

  // footnote legnend constants
  private static final float FOOT_SPACE = 25; // vertical space between the
  // footnotes
  private static final int FOOT_X = 10; // where the X location of the footnote
  // legend begins
  private static final int FOOT_KEY_SPACE = 0; // the vertical space between the
  // footnote legend and the key

  // key (legend) constants
  private static final int TITLE_KEY_SPACE = 25; // Vertical space between the
  // footnotes and the "Message
  // Types" legend.
  private static final int KEY_X = 150; // the x location of the key title
  private static final int KEY_Y = 25; // the start y position of the key title
  private static final int BOTTOM_SPACE = 0; // space after the last footnote

  private static final int TEXT_ABOVE_LINE = 9; // where the message text is
  // located above the message line
  private static final float DEFAULT_STROKE = 1; // line thickness of various
  // graphics
  private static final float ARROW_STROKE = 1; // line thickness of the arrow
  private static final int RECTANGLE_SIZE = 6; // size of the termination
  // rectangle

  private static final String FILE_EXT_SHORT = CallFlowGUI.IMAGE_EXTENSIONS.png
      .name();
  public static final String FILE_EXT = "." + FILE_EXT_SHORT;

  // Large number
  private static final int LARGE_NUM = 20; // where colors are randomize if
  // the number exceeds this

  // leg constants

  private static final String DFLT_LEG_NAME = "Leg"; // default leg name
  private static final String DFLT_COMP_NAME = "Component "; // default
  // component name

  // color constants
  private static final Color DFLT_COMP_BG_COLOR = Color.YELLOW; // component
  // body color
  private static final Color DFLT_COMP_LINE_COLOR = Color.BLACK; // component
  // line color
  private static final Color DFLT_COMP_FONT_COLOR = Color.BLACK; // component
  // text color

  // message text constants

  private static final float DFLT_MSG_SKIP = 1.2f; // 1.0 introduces no space;
  // skip shoud be always
  // greater or equal to 1.0
  // vertical skip factor of the footnotes
  private static final float DFLT_FOOT_SKIP = 0.75f;

  private static final Color DFLT_FLOAT_FONT_COLOR = Color.BLACK;

  private static final int TIMESTAMP_X = 2;

  // End constants

  private String title; // title of the call flow diagram (usually the path/name
  // of the source folder/file)

  // Strokes are for the message's lines
  private Map<String, Stroke> msgTypeMap; // maps a message type (e.g. SIP-1,
  // SIP-2, etc) to a stroke
  private int height; // total height of the image (in pixels)
  private int width; // total width the image

  private ExtensionFilter imageFilter;
  private List<RenderingMessage> messages;
  private Map<String, RenderingComponent> components;
  private List<RenderingFootnote> footnotes;
  private Map<String, Leg> legs;
  private Map<String, String> msgTypeToKeyMap;
  private Leg defaultLeg;

  /**
   * Entry point: resets all state, then builds the model and draws the four images; any result of
   * an earlier call is discarded by init(), so one instance renders one diagram at a time.
   */
  public void render(String title,
      List<GenericMessage> genericMessages, List<Template> templates)
      throws ImageTooLargeException, NoMessagesException
  {
    this.title = title;

    init();
    processMessages(genericMessages, templates);
    createImage();
  }

  /**
   * Sorts the messages, maps message types to keys, creates legs and components
   * out of the message data, and fills the message data structure.
   * 
   * @param genericMessages
   *          the messages to be rendered
   * @param templates
   *          the templates to be used for rendering
   * @throws NoMessagesException
   */
  private void processMessages(List<GenericMessage> genericMessages,
      List<Template> templates) throws NoMessagesException
  {
    // A null or empty list is rejected before sorting, so the later stages may assume at least one
    // message.
    if (genericMessages == null || genericMessages.isEmpty())
    {
      throw new NoMessagesException(
          "None of the parsers contained messages");
    }
    // Sorting happens in place on the caller's list, so the caller sees the reordered messages
    // afterwards.
    Collections.sort(genericMessages, new MessageComparator());
    // The type-to-key map must be filled before legs are built, because each message's leg key is
    // looked up through it.
    fillMsgTypeToKeyMap(templates);
    fillLegsAndComponents(genericMessages);
    fillMessages(genericMessages);
    fillFootnotes();
  }

  /**
   * maps the message type to a key. Called at the beginning of the rendering
   * process.
   * 
   * @param templates
   */
  private void fillMsgTypeToKeyMap(List<Template> templates)
  {
    // A template with a duplicate name overwrites the key of an earlier one; the last template
    // wins.
    for (int i = 0; i < templates.size(); i++)
    {
      Template template = templates.get(i);
      msgTypeToKeyMap.put(template.getName(), template.getKey());
    }
  }

  /**
   * Creates legs and components from a list of messages.
   * 
   * @param genericMessages
   */
  private void fillLegsAndComponents(List<GenericMessage> genericMessages)
  {
    String msgType;
    String legKey;
    String legValue;
    boolean needsDefaultLeg = false;
    int legCount = 0;
    int compCount = 0;
    int currentStrokeIndex = 1;
    int dashSize = 2;

    for (GenericMessage message : genericMessages)
    {
      if (RtmtLadderDlg.cancel)
      {
        break;
      }
      msgType = message.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name());
      // An unknown message type yields a null key; the leg value is then looked up with that null
      // key.
      legKey = msgTypeToKeyMap.get(msgType);
      legValue = message.getProperty(legKey);

      // create the stroke map for ever unique message type.
      // The new stroke is based off of the number of entries in the map.
      if (!msgTypeMap.containsKey(msgType))
      {
        Stroke stroke;
        // Stroke style depends on the order in which types are first seen: the first type gets a
        // solid 1-pixel line, later types get dashes whose length grows by 4 each time (2, 6,
        // 10...), and the width grows by one every third type (sizes 3, 6, 9...).
        int mapSize = msgTypeMap.size();
        if (mapSize == 0)
        {
          stroke = new BasicStroke(currentStrokeIndex);
        }
        else
        {
          if (mapSize % 3 == 0)
          {
            currentStrokeIndex++;
          }
          stroke = new BasicStroke(currentStrokeIndex, BasicStroke.CAP_BUTT,
              BasicStroke.JOIN_BEVEL, 0, new float[] { dashSize }, 0);
          dashSize += 4;
        }
        msgTypeMap.put(msgType, stroke);
      }

      // Messages with a null or empty leg value do not create a leg; they only flag that the
      // default leg must be added after the loop.
      if (legValue != null && legValue.length() > 0)
      {
        if (!legs.containsKey(legValue))
        {
          legCount = legCount + 1;
          Leg leg = new Leg();
          leg.setKey(legKey);
          leg.setValue(legValue);
          // Leg numbers follow first appearance in the sorted messages, e.g. the third distinct
          // leg value becomes "Leg 3".
          leg.setName(DFLT_LEG_NAME + " " + legCount);
          Color color = getLineColor(message
              .getProperty(CallFlowGUI.USER_REQ_FIELDS.MSG_LABEL.name()));
          leg.setColor(color);
          legs.put(legValue, leg);
        }
      }
      else
      {
        needsDefaultLeg = true;
      }
      // create the component objects
      String sender = message
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.SENDER.name());
      String receiver = message
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.RECEIVER.name());

      // Components are keyed by the raw sender/receiver string, and the LinkedHashMap keeps
      // first-seen order, which later fixes their left-to-right position.
      if (!components.containsKey(sender))
      {

        compCount += 1;
        RenderingComponent c = new RenderingComponent();
        c.setName(DFLT_COMP_NAME + compCount);
        components.put(sender, c);
      }
      if (!components.containsKey(receiver))
      {
        compCount += 1;
        RenderingComponent c = new RenderingComponent();
        c.setName(DFLT_COMP_NAME + compCount);
        components.put(receiver, c);
      }

    }
    // The default leg is numbered after all real legs so it appears last in the footnotes.
    if (needsDefaultLeg)
    {
      legCount += 1;
      defaultLeg.setName(DFLT_LEG_NAME + " " + legCount);
      legs.put(defaultLeg.getValue(), defaultLeg);
    }

  }

  /**
   * The label is ignored; every leg starts in the default color.
   */
  private Color getLineColor(String label)
  {
    return DFLT_COLOR;
  }

  /**
   * Gives each message line a colored line, the colors being randomized after a
   * large number of legs are created.
   */
  private void fillColors()
  {
    // Hues are spread evenly around the color wheel, e.g. with 4 legs they are 0, 0.25, 0.5 and
    // 0.75. Only above LARGE_NUM legs is the order shuffled, so neighbouring legs are less likely
    // to get near-identical hues.
    int k = legs.size();
    int j = 0;
    Collection<Leg> legValues = legs.values();
    List<Leg> shuffledLegs;
    shuffledLegs = new ArrayList<Leg>(16);
    for (Leg leg : legValues)
    {
      shuffledLegs.add(leg);
    }

    if (shuffledLegs.size() > LARGE_NUM)
    {
      java.util.Collections.shuffle(shuffledLegs);
    }

    for (Leg leg : shuffledLegs)
    {
      leg.setColor(Color.getHSBColor((float) j / k, 1.0f, 1.0f));
      j++;
    }
  }

  /**
   * Fills the list of rendering messages with the generic message's data.
   * 
   * @param genericMessages
   */
  private void fillMessages(List<GenericMessage> genericMessages)
  {
    Leg leg;
    Color color;
    String comments;

    for (GenericMessage message : genericMessages)
    {
      if (RtmtLadderDlg.cancel)
      {
        break;
      }
      RenderingMessage renderingMessage = new RenderingMessage();
      // This repeats the lookup from fillLegsAndComponents, so a leg value found here is expected
      // to exist in legs; an empty or missing value falls back to the default leg.
      String legValue = message.getProperty(msgTypeToKeyMap.get(message
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name())));
      String additionalText = message.getAdditionalText();
      comments = "";
      // Non-empty additional text is appended in parentheses, e.g. label "INVITE" with text
      // "retry" becomes "INVITE (retry)".
      if (additionalText != null && additionalText.length() != 0)
      {
        comments = " (" + additionalText + ")";
      }
      // messages without a leg value belong to the default leg
      if (legValue == null || legValue.length() == 0)
      {
        leg = defaultLeg;
      }
      else
      {
        leg = legs.get(legValue);
      }
      color = leg.getColor();
      renderingMessage.setColor(color);
      renderingMessage.setMsg(message);
      renderingMessage.setMsgType(message
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name()));
      renderingMessage.setText(renderingMessage.getMsg().getProperty(
          CallFlowGUI.USER_REQ_FIELDS.MSG_LABEL.name())
          + comments);
      messages.add(renderingMessage);
    }

  }

  /**
   * Fills the footnote list with the footnote data using the legs (but not the
   * components or message types).
   */
  private void fillFootnotes()
  {
    RenderingFootnote f;
    Leg l;
    RenderingFootnote f1;
    RenderingFootnote f2;
    Color c;

    // The header footnote is always present, so the footnote list is never empty even if there are
    // no legs.
    f = new RenderingFootnote();
    f.setFontColor(DFLT_FLOAT_FONT_COLOR);
    f.setText("----- Colors -----");
    footnotes.add(f);

    Iterator<String> iter = legs.keySet().iterator();
    while (iter.hasNext())
    {
      // Each leg produces three footnotes: its name, its key/value pair, and an empty spacer line.
      String l1 = iter.next();
      l = legs.get(l1);
      c = l.getColor();
      f1 = new RenderingFootnote();
      f1.setFontColor(c);
      f1.setText(l.getName());
      footnotes.add(f1);
      f2 = new RenderingFootnote();
      f2.setFontColor(c);
      f2.setText("*** " + l.getKey() + ": " + l.getValue());
      footnotes.add(f2);
      f2 = new RenderingFootnote();
      f2.setFontColor(c);
      f2.setText("");
      footnotes.add(f2);
    }
  }

  /**
   * All collections are recreated here so repeated calls to render() do not accumulate state.
   */
  private void init()
  {
    components = new LinkedHashMap<String, RenderingComponent>(16);
    messages = new ArrayList<RenderingMessage>(16);
    footnotes = new ArrayList<RenderingFootnote>(16);
    msgTypeMap = new HashMap<String, Stroke>(16);
    height = 0;
    width = 0;
    imageFilter = new ExtensionFilter();
    for (CallFlowGUI.IMAGE_EXTENSIONS imgExt : CallFlowGUI.IMAGE_EXTENSIONS
        .values())
    {
      imageFilter.addExtension(imgExt.name());
    }
    legs = new LinkedHashMap<String, Leg>(16);
    msgTypeToKeyMap = new HashMap<String, String>(16);

    defaultLeg = new Leg();
    defaultLeg.setColor(Color.BLUE);
    defaultLeg.setKey("Default leg");
    defaultLeg.setValue("Used when the key can't be found");
  }

  /**
   * Creates the images of the components, messages, key, and time line based on
   * the number of messages and components, and the size of the subtitles. Fills
   * the image with the relevent information. Throws an exception if the images
   * would be too large. Draws the footnotes and the message type key.
   */
  private void createImage() throws ImageTooLargeException
  {

    int footnoteHeight;
    int i;
    RenderingFootnote foot;
    int keyHeight;
    String s1;
    String currentMsg;
    int msgSpaceHeight;
    int msgHeight;
    int k;
    Rectangle rect;
    msgHeight = 0;
    footnoteHeight = 0;

    // n messages need n-1 gaps; each gap is round(30 * 1.2) = 36 pixels, so 5 messages give 144
    // pixels before the fixed spacing is added.
    for (int j = 0; j < messages.size() - 1; j++)
    {
      msgHeight += Math.round(MSG_SPACE * DFLT_MSG_SKIP);
    }

    // Footnote gaps are round(25 * 0.75) = 19 pixels each, again one fewer than the number of
    // footnotes.
    for (i = 0; i < footnotes.size() - 1; i++)
    {
      footnoteHeight += Math.round(FOOT_SPACE * DFLT_FOOT_SKIP);
    }

    // One 25-pixel row per message type plus the legend header space, then the footnote block and
    // the spacing above it.
    keyHeight = (msgTypeMap.size() * Math.round(FOOT_SPACE))
        + FOOT_KEY_SPACE + Math.round(TITLE_KEY_SPACE) + BOTTOM_SPACE;
    keyHeight += footnoteHeight + MSG_FOOT_SPACE;

    // Header height: title baseline 25 + gap 30 + box height 35 + 1 = 91 pixels.
    int componentHeight = TITLE_Y + FIRST_DECL + DECL_HEIGHT + 1;

    msgSpaceHeight = DECL_MSG_SPACE + MSG_TERM_SPACE + TERM_HEIGHT
        + MSG_FOOT_SPACE;

    msgHeight += msgSpaceHeight;
    height = componentHeight + keyHeight + msgHeight;

    // width calculation

    int numComponents = components.size();

    // Width for n components: 60 + 175n + 60(n-1) + 60; for 2 components that is 530. One
    // component gives 295, which is raised to MIN_WIDTH.
    width = H_SPACER + DECL_WIDTH * numComponents + H_SPACER
        * (numComponents - 1) + H_SPACER;
    if (width < MIN_WIDTH)
    {
      width = MIN_WIDTH;
    }

    // important: the image cannot be too large or else the memory will run
    // out.
    if (width * (long) height > MAX_IMAGE_SIZE)
    {
      throw new ImageTooLargeException(
          "Rendering aborted: the images are larger than the max allowable size of "
              + MAX_IMAGE_SIZE
              + " pixels. (Width = "
              + width
              + ", Height = " + height + ")");
    }

    // The header image is TITLE_X pixels taller than componentHeight, while combineImages() stacks
    // images into a canvas only "height" tall, so the bottom of the key image may be cut off.
    componentImage = new BufferedImage(width, componentHeight + TITLE_X,
        IMAGE_TYPE);
    messageImage = new BufferedImage(width, msgHeight, IMAGE_TYPE);
    keyImage = new BufferedImage(width, keyHeight, IMAGE_TYPE);
    timeImage = new BufferedImage(TIME_WIDTH, componentHeight + msgHeight,
        IMAGE_TYPE);

    Graphics2D g1 = (Graphics2D) componentImage.getGraphics();
    Graphics2D g2 = (Graphics2D) messageImage.getGraphics();
    Graphics2D g3 = (Graphics2D) keyImage.getGraphics();
    Graphics2D g4 = (Graphics2D) timeImage.getGraphics();

    g2.setStroke(new BasicStroke(DEFAULT_STROKE));
    g1.setStroke(new BasicStroke(DEFAULT_STROKE));
    g3.setStroke(new BasicStroke(DEFAULT_STROKE));
    g4.setStroke(new BasicStroke(DEFAULT_STROKE));

    g1.setColor(DFLT_BG_COLOR);
    g2.setColor(DFLT_BG_COLOR);
    g3.setColor(DFLT_BG_COLOR);
    g4.setColor(DFLT_BG_COLOR);

    // Each image is filled with the background color first, because a new BufferedImage starts out
    // with all pixels at zero.
    g1.fillRect(0, 0, componentImage.getWidth(), componentImage.getHeight());
    g2.fillRect(0, 0, messageImage.getWidth(), messageImage.getHeight());
    g3.fillRect(0, 0, keyImage.getWidth(), keyImage.getHeight());
    g4.fillRect(0, 0, timeImage.getWidth(), timeImage.getHeight());

    // This paints the header (the area where the component names are drawn).
    int ypos = TITLE_Y;
    int xpos = TITLE_X;
    Font titleFont = new Font(FONT_NAME, Font.BOLD, TITLE_SIZE);
    g1.setFont(titleFont);
    g1.setColor(Color.BLACK);
    Font componentFont = new Font(FONT_NAME, Font.BOLD, COMPONENT_FONT_SIZE);
    g1.setFont(componentFont);

    xpos = H_SPACER;
    ypos += FIRST_DECL;
    FontMetrics metrics = g1.getFontMetrics();
    int height_of_str = metrics.getHeight();

    int strWidth;
    Rectangle smallerRect = new Rectangle();
    int xstr;
    int yStart = ypos;
    int xStart;
    int yStr;
    int yLength;
    Iterator<String> componentKeySetIterator = components.keySet().iterator();
    String compKey;
    RenderingComponent comp;
    String childString;
    String parentString;
    int parentWidth;

    int parentHeight;
    int totalHeight;

    while (componentKeySetIterator.hasNext())
    {
      compKey = componentKeySetIterator.next();
      comp = components.get(compKey);
      // The component center is stored on the component itself; message arrows later read these
      // coordinates, so this loop must run before the message loop.
      comp.setX(xpos + DECL_WIDTH / 2);
      comp.setY(yStart + 17);
      strWidth = metrics.stringWidth(compKey);
      xstr = comp.getX() - strWidth / 2;
      yStr = yStart - height_of_str / 2;

      // write the component's name; a name containing "]" is split into two
      // lines after the "]"
      if (!compKey.contains("]"))
      {
        strWidth = metrics.stringWidth(compKey);
        parentHeight = metrics.getHeight();
        totalHeight = parentHeight + DECL_MSG_SPACE;
        xstr = comp.getX() - strWidth / 2;
        yStr = comp.getY() + totalHeight / 2;
        g1.drawString(compKey, xstr, yStr);
      }
      else
      {
        parentHeight = metrics.getHeight();
        totalHeight = parentHeight + DECL_MSG_SPACE;
        // The split keeps "]" at the end of the first line, e.g. "[A]host" becomes "[A]" and
        // "host".
        parentString = compKey.substring(0, compKey.indexOf("]") + 1);
        childString = compKey.substring(compKey.indexOf("]") + 1);
        parentWidth = metrics.stringWidth(parentString);
        xstr = comp.getX() - parentWidth / 2;
        yStr = comp.getY() + parentHeight / 2;
        g1.drawString(parentString, xstr, yStr);

        strWidth = metrics.stringWidth(childString);
        xstr = comp.getX() - strWidth / 2;
        yStr = comp.getY() + totalHeight / 2;
        g1.drawString(childString, xstr, yStr);
      }

      // draw the decl's line
      g2.setColor(DFLT_COMP_LINE_COLOR);
      xStart = comp.getX();
      // The lifeline runs from the top of the message image down to just above the termination
      // bar, i.e. over the message rows plus the two fixed gaps.
      yLength = msgHeight - msgSpaceHeight + DECL_MSG_SPACE + MSG_TERM_SPACE;
      g2.drawLine(xStart, 0, xStart, yLength);

      // draw the termination bar
      smallerRect.setRect(xpos, yLength, DECL_WIDTH, TERM_HEIGHT);
      g2.setColor(DFLT_COMP_LINE_COLOR);
      g2.fill(smallerRect);

      // Increase x position for the next decl
      xpos += H_SPACER + DECL_WIDTH;
    }

    // Default message font
    g2.setColor(Color.BLACK);
    g2.setFont(new Font(FONT_NAME, Font.PLAIN, MSG_FONT_SIZE));
    ypos = DECL_MSG_SPACE;

    int markedHeight = componentImage.getHeight();
    g4.setColor(Color.BLACK);
    g4.setFont(new Font("SansSerif", Font.BOLD, TIME_FONT_SIZE + 2));
    // The "Time" label is drawn at the header height so it lines up with the bottom of the
    // component image in the time column.
    g4.drawString("Time", 6, markedHeight);
    g4.setFont(new Font("SansSerif", Font.PLAIN, TIME_FONT_SIZE));

    int index = 0;

    Iterator<RenderingMessage> msgIter = messages.iterator();
    RenderingComponent sender;
    RenderingComponent receiver;
    String text = "";
    int spaceLen;
    while (msgIter.hasNext())
    {
      RenderingMessage msg = msgIter.next();
      GenericMessage genMsg = msg.getMsg();

      sender = components.get(genMsg
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.SENDER.name()));
      receiver = components.get(genMsg
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.RECEIVER.name()));
      String timeText = genMsg
          .getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());

      try
      {
        // If the timestamp cannot be parsed, the raw string is shown unchanged and the error is
        // only traced.
        Date theDate = genMsg.getTimestampFormat().parse(timeText);
        timeText = dateFormat.format(theDate);
      }
      catch (ParseException e)
      {
        Debug.trace(GenericRenderer.class, DebugPriority.DP_INFO,
            e.getMessage());
      }

      // Messages whose sender or receiver has no component are skipped without advancing the row
      // or index, so they get no coordinates.
      if ((sender != null) && (receiver != null))
      {
        index++;

        text = "[" + index + "]: " + msg.getText();
        g4.drawString(timeText, TIMESTAMP_X, ypos + markedHeight);
        currentMsg = text;
        spaceLen = g2.getFontMetrics().stringWidth(currentMsg);

        int x = (sender.getX() + receiver.getX()) / 2;
        xpos = x - spaceLen / 2;

        yStart = ypos - TEXT_ABOVE_LINE;
        g2.setColor(Color.BLUE);
        g2.drawString(text, xpos, yStart);
        int length = xpos + spaceLen;
        yLength = yStart + TEXT_ABOVE_LINE / 2;
        g2.drawLine(xpos, yLength, length, yLength);
        drawArrow(g2, sender.getX(), ypos, receiver.getX(), ypos, msg
            .getMsgType());
        if (sender.getX() > receiver.getX())
        {
          xstr = receiver.getX();
          yLength = sender.getX();
        }
        else
        {
          xstr = sender.getX();
          yLength = receiver.getX();
        }

        // The hit area is the text box: from 15 pixels above the arrow's y down to the arrow line,
        // spanning the label width, e.g. "10,25,120,40" for xpos 10, ypos 40, width 110.
        String rectCoords = xpos + "," + (ypos - TEXT_ABOVE_LINE - 6)
            + "," + length + "," + ypos;
        msg.setRectangleCoords(rectCoords);
        rect = new Rectangle(xpos, ypos - TEXT_ABOVE_LINE - 6, spaceLen,
            TEXT_ABOVE_LINE + 6);
        msg.setCoords(rect);
        ypos += Math.round(MSG_SPACE * DFLT_MSG_SKIP);
      }
    }

    g3.setFont(new Font(FONT_NAME, Font.PLAIN, KEY_FONT_SIZE));

    g3.setColor(Color.BLACK);

    int numLines = footnotes.size();
    ypos = KEY_Y;
    xpos = FOOT_X;

    int FNHeight = 0;

    for (k = 0; k < numLines; k++)
    {
      foot = footnotes.get(k);
      g3.setColor(foot.getFontColor());

      s1 = foot.getText();
      g3.drawString(s1, xpos, ypos);
      FNHeight = Math.round(FOOT_SPACE * DFLT_FOOT_SKIP);

      ypos += FNHeight;
    }

    g3.setColor(Color.BLACK);
    ypos += FOOT_KEY_SPACE;
    xpos = FOOT_X;
    g3.drawString("----- Message Types -----", xpos, ypos);
    ypos += Math.round(FOOT_SPACE);

    Iterator<String> msgTypeIter = msgTypeMap.keySet().iterator();
    int longestStrLen = 0;

    while (msgTypeIter.hasNext())
    {
      String key = msgTypeIter.next();
      strWidth = g3.getFontMetrics().stringWidth(key);
      if (strWidth > longestStrLen)
      {
        longestStrLen = strWidth;
      }
    }

    msgTypeIter = msgTypeMap.keySet().iterator();

    while (msgTypeIter.hasNext())
    {

      String msgType = msgTypeIter.next();

      g3.drawString(msgType + ":", xpos, ypos);

      // Arrows in the legend start at twice the widest type name, so all legend arrows line up in
      // one column.
      xstr = xpos + longestStrLen * 2;

      drawArrow(g3, xstr, ypos, xstr + 150, ypos, msgType);

      ypos += Math.round(FOOT_SPACE);
    }
  }

  public List<String> generateArrowLocations()
  {
    List<String> ret = new ArrayList<String>(16);

    for (RenderingMessage msg : messages)
    {
      ret.add(msg.getRectangleCoords());
    }
    return ret;

  }

  public List<Rectangle> getMessageCoords()
  {
    List<Rectangle> ret = new ArrayList<Rectangle>(16);

    for (RenderingMessage msg : messages)
    {
      ret.add(msg.getCoords());
    }
    return ret;
  }

  /**
   * Draws the arrow/line (not the text of the message)
   * 
   * @param g
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param msgType
   */
  private void drawArrow(Graphics2D g, int x1, int y1, int x2, int y2,
      String msgType)
  {

    g.setColor(Color.BLACK);

    double d;
    double d3;

    Stroke oldStroke;

    Stroke aStroke;

    // Endpoints are pulled in one pixel so the arrow does not overdraw the lifelines.
    if (x2 > x1) // left to right
    {
      x2--;
      x1++;
    }
    else
    // right to left
    {
      x2++;
    }

    oldStroke = g.getStroke();
    // The stroke comes from msgTypeMap; every rendered message type was added there during leg
    // creation.
    aStroke = msgTypeMap.get(msgType);
    g.setStroke(aStroke);
    g.drawLine(x2, y2, x1, y1);
    g.setStroke(oldStroke);

    d = 0.5;
    int l = 9;
    int i1 = 7;
    // Angle from the head (x2,y2) back toward the tail; the barbs are drawn 9 pixels along that
    // angle at ±0.5 radians, with the notch point at 7 pixels.
    d3 = Math.atan2(x1 - x2, y1 - y2);
    Polygon p = new Polygon();
    p.addPoint(x2, y2);
    p.addPoint(x2 + xCor(l, d3 + d), y2 + yCor(l, d3 + d));
    p.addPoint(x2 + xCor(i1, d3), y2 + yCor(i1, d3));
    p.addPoint(x2 + xCor(l, d3 - d), y2 + yCor(l, d3 - d));
    p.addPoint(x2, y2);
    g.drawPolygon(p);
    g.fillPolygon(p);
  }

  private int yCor(int paramInt, double paramDouble)
  {
    return (int) (paramInt * Math.cos(paramDouble));
  }

  private int xCor(int paramInt, double paramDouble)
  {
    return (int) (paramInt * Math.sin(paramDouble));
  }

  public void writeImageToFile(BufferedImage image, String filePath)
      throws FileNotFoundException, IOException
  {
    File file = new File(filePath);
    // A directory path is rejected up front instead of letting ImageIO fail on it.
    if (file.isDirectory())
    {
      throw new IOException(
          "You must specify a file, not a directory.");
    }
    // Names without a known image extension get ".png" appended; the data is always written as PNG
    // whatever the extension.
    if (!imageFilter.accept(file))
    {
      file = new File(filePath + FILE_EXT);
    }
    ImageIO.write(image, FILE_EXT_SHORT, file);
  }

  /**
   * Combines the images in the following order: components, messageImage, and
   * key image.
   * 
   * @return the combined image
   */
  public BufferedImage combineImages()
  {
    BufferedImage bufferedImage = new BufferedImage(width, height, IMAGE_TYPE);
    Graphics g = bufferedImage.getGraphics();
    int x = 0;
    int y = 0;
    g.drawImage(componentImage, x, y, null);
    y += componentImage.getHeight();
    g.drawImage(messageImage, x, y, null);
    y += messageImage.getHeight();
    g.drawImage(keyImage, x, y, null);
    return bufferedImage;
  }

  public BufferedImage getComponentImage()
  {
    return componentImage;
  }

  public BufferedImage getMessageImage()
  {
    return messageImage;
  }

  public BufferedImage getKeyImage()
  {
    return keyImage;
  }

  public BufferedImage getTimeImage()
  {
    return timeImage;
  }

  public Map<String, RenderingComponent> getComponents()
  {
    return components;
  }

}
