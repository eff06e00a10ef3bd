package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Class for handling Delete Selected (Find/List) Audio Codec Preference Action.
 * (table: codeclist)
 * 
 */

public class AudioCodecPrefFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
    ModelDriven<GenericFindListForm>
{
  /**
   * Struts binds the selected rows and search state into this form through getModel.
   */
  private GenericFindListForm audioCodecPrefListFindListForm = new GenericFindListForm();

  /**
   * The same value appears in the other codec preference actions.
   */
  private static final long serialVersionUID = 6315734533070907018L;

  /**
   * Constructor.
   */
  public AudioCodecPrefFLDeleteSelectedAction()
  {
    super();
  }

  /**
   * Invoked by this Action when performing Delete Selected.
   * @return String returns result code.
   * @throws Exception Thrown when an exceptional condition has occurred.
   * For example, an Exception may include a file that was not found, a
   * file that could not be read, etc
   */

  @Override
  public String execute() throws Exception
  {
    // The superclass deletes the selected rows; the form is published after it returns.
    String result = super.execute();

    // Matches the attribute name used by the codec preference find/list action, so the same page
    // can render it.
    getServletRequest().setAttribute("audioCodecPrefListFindListForm", audioCodecPrefListFindListForm);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public GenericFindListForm getModel()
  {
    return audioCodecPrefListFindListForm;
  }

  public final GenericFindListForm getAudioCodecPrefListFindListForm()
  {
    return audioCodecPrefListFindListForm;
  }

  public final void setAudioCodecPrefListFindListForm(GenericFindListForm audioCodecPrefListFindListForm)
  {
    // Also changes what getModel returns and what execute publishes.
    this.audioCodecPrefListFindListForm = audioCodecPrefListFindListForm;
  }
}
