package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AudioCodecPrefListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Class for handling Save Audio Codec Preference Action.
 * (table: codeclist)
 * 
 */

public class AudioCodecPrefSaveAction extends GenericSaveAction     implements ModelDriven<AudioCodecPrefListForm>
{
    /**
     * Struts binds posted fields into this form through getModel before the save runs.
     */
    private AudioCodecPrefListForm audioCodecPrefListForm = new AudioCodecPrefListForm();
    private static final long serialVersionUID = 6315734533070907018L;

    /**
     * Constructor.
     */
    public AudioCodecPrefSaveAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Insert / Update.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */
    @Override
	public String execute() throws Exception
    {
        // The superclass performs the insert or update using this form.
        String result = super.execute();

        // The page reads the form under "audioCodecPrefListForm", the same name used by the edit
        // and delete actions.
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

	public final void setAudioCodecPrefListForm(
			AudioCodecPrefListForm audioCodecPrefListForm)
	{
		// Also changes what getModel returns and what execute publishes.
		this.audioCodecPrefListForm = audioCodecPrefListForm;
	}

}
