/*
 * Holds one fixed music-on-hold audio source for the "mohaudiosource" table, with every value kept
 * as a string. The constructor calls reset, which sets the source id to "51", the multicast,
 * enabled and always-play flags to the text "false", and every other field to null. Flags are
 * therefore held as text rather than booleans. Getters and setters pass values through unchanged,
 * with no checks.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class FixedMohAudioForm extends BaseItemForm {

    public FixedMohAudioForm() {
        this.reset();
    }

    /**
     * Default source id; reset assigns the same "51" again, so a reused form returns to it unless
     * a caller sets another id.
     */
    private String sourceid = "51";

    private String name = null;

    private String description = null;

    private String sourcefile = null;

    /**
     * Null at declaration but "false" after the constructor's reset, so a new form never reports
     * null here unless a caller sets it.
     */
    private String multicast = null;

    /**
     * Same pattern as multicast: null at declaration, "false" once reset has run.
     */
    private String enabled = null;

    /**
     * The four announcement fields have no initializer and are set to null explicitly by reset.
     */
    private String fkcustomannouncement_initial;

    private String fkcustomannouncement_repeat;

    private String repeatinterval;

    private String tkuserlocale_announcements;

    private String alwaysplayinitialannouncement = "false";

    public void reset() {
        this.sourceid = "51";
        this.name = null;
        this.description = null;
        this.sourcefile = null;
        // Flags are reset to the string "false", matching the text form used by
        // alwaysplayinitialannouncement.
        this.multicast = "false";
        this.enabled = "false";
        this.fkcustomannouncement_initial = null;
        this.fkcustomannouncement_repeat = null;
        // The repeat interval is a string with no numeric check; a value such as "abc" is stored
        // as given.
        this.repeatinterval = null;
        this.tkuserlocale_announcements = null;
        this.alwaysplayinitialannouncement = "false";
    }

    public String getSourceid() {
        return this.sourceid;
    }

    public void setSourceid(String _input) {
        this.sourceid = _input;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getSourcefile() {
        return this.sourcefile;
    }

    public void setSourcefile(String _input) {
        this.sourcefile = _input;
    }

    public String getMulticast() {
        return this.multicast;
    }

    public void setMulticast(String _input) {
        this.multicast = _input;
    }

    public String getEnabled() {
        return this.enabled;
    }

    public void setEnabled(String _input) {
        this.enabled = _input;
    }

    public String getPrimaryTable() {
        return "mohaudiosource";
    }

    public List getIgnoreList() {
        // Returns null rather than an empty ignore list.
        return null;
    }

    /**
     * @return Returns the alwaysplayinitialannouncement.
     */
    public String getAlwaysplayinitialannouncement() {
        return this.alwaysplayinitialannouncement;
    }

    /**
     * @param alwaysplayinitialannouncement The alwaysplayinitialannouncement to set.
     */
    public void setAlwaysplayinitialannouncement(String alwaysplayinitialannouncement) {
        this.alwaysplayinitialannouncement = alwaysplayinitialannouncement;
    }

    /**
     * @param fkcustomannouncement_initial The fkcustomannouncement_initial to set.
     */
    public void setFkcustomannouncement_initial(String fkcustomannouncement_initial) {
        this.fkcustomannouncement_initial = fkcustomannouncement_initial;
    }

    /**
     * @return Returns the fkcustomannouncement_initial.
     */
    public String getFkcustomannouncement_initial() {
        return this.fkcustomannouncement_initial;
    }

    /**
     * @param fkcustomannouncement_repeat The fkcustomannouncement_repeat to set.
     */
    public void setFkcustomannouncement_repeat(String fkcustomannouncement_repeat) {
        this.fkcustomannouncement_repeat = fkcustomannouncement_repeat;
    }

    /**
     * @return Returns the fkcustomannouncement_repeat.
     */
    public String getFkcustomannouncement_repeat() {
        return this.fkcustomannouncement_repeat;
    }

    /**
     * @param repeatinterval The repeatinterval to set.
     */
    public void setRepeatinterval(String repeatinterval) {
        this.repeatinterval = repeatinterval;
    }

    /**
     * @return Returns the repeatinterval.
     */
    public String getRepeatinterval() {
        return this.repeatinterval;
    }

    /**
     * @param tkuserlocale_announcements The tkuserlocale_announcements to set.
     */
    public void setTkuserlocale_announcements(String tkuserlocale_announcements) {
        this.tkuserlocale_announcements = tkuserlocale_announcements;
    }

    /**
     * @return Returns the tkuserlocale_announcements.
     */
    public String getTkuserlocale_announcements() {
        return this.tkuserlocale_announcements;
    }
}
