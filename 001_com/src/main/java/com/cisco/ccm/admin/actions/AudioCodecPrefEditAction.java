package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AudioCodecPrefListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Edit Audio Codec Preference Action.
 * (table: codeclist)
 * 
 */

public class AudioCodecPrefEditAction extends GenericEditAction implements ModelDriven<AudioCodecPrefListForm>
{
  /**
   * Struts binds request fields into this form through getModel before execute runs.
   */
  private AudioCodecPrefListForm audioCodecPrefListForm = new AudioCodecPrefListForm();

  /**
   * The same value appears in the other codec preference actions.
   */
  private static final long serialVersionUID = 6315734533070907018L;

  /**
   * Constructor.
   */
  public AudioCodecPrefEditAction()
  {
    super();
  }

  /**
   * Invoked by this Action when performing Edit.
   * @return String returns result code.
   * @throws Exception Thrown when an exceptional condition has occurred.
   * For example, an Exception may include a file that was not found, a
   * file that could not be read, etc
   */

  @Override
  public String execute() throws Exception
  {
    // The superclass loads the record into the form; publishing it afterwards shows the loaded
    // values.
    String result = super.execute();

    // The page reads the form under "audioCodecPrefListForm".
    getServletRequest().setAttribute("audioCodecPrefListForm", audioCodecPrefListForm);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public AudioCodecPrefListForm getModel()
  {
    return audioCodecPrefListForm;
  }

  public final AudioCodecPrefListForm getAudioCodecPrefListForm()
  {
    return audioCodecPrefListForm;
  }

  public final void setAudioCodecPrefListForm(AudioCodecPrefListForm audioCodecPrefListForm)
  {
    // Also changes what getModel returns and what execute publishes.
    this.audioCodecPrefListForm = audioCodecPrefListForm;
  }

}
