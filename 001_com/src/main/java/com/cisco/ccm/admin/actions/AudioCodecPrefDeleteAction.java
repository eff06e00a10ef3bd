package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AudioCodecPrefListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Delete Audio Codec Preference Action.
 * (table: codeclist)
 * 
 */

public class AudioCodecPrefDeleteAction extends GenericDeleteAction implements ModelDriven<AudioCodecPrefListForm>
{
  /**
   * Struts binds request fields into this form through getModel before the delete runs.
   */
  private AudioCodecPrefListForm audioCodecPrefListForm = new AudioCodecPrefListForm();

  /**
   * The same value is used in every codec preference action.
   */
  private static final long serialVersionUID = 6315734533070907018L;

  /**
   * Constructor.
   */
  public AudioCodecPrefDeleteAction()
  {
    super();
  }

  /**
   * Invoked by this Action when performing Delete.
   * @return String returns result code.
   * @throws Exception Thrown when an exceptional condition has occurred.
   * For example, an Exception may include a file that was not found, a
   * file that could not be read, etc
   */

  @Override
  public String execute() throws Exception
  {
    // The delete runs here; the form is published whatever the result.
    String result = super.execute();

    // All codec preference single-item actions use the attribute name "audioCodecPrefListForm".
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
