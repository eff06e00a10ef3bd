/*
 * Holds the input for assigning end users to a presence server, or unassigning them, with
 * "enduser" as the primary table. It carries the server option list, the users text, the unassign
 * flag and the chosen server. All four are named in one read-only ignore list, which is used for
 * both general and update handling. The constructor calls reset, which clears users, unassign and
 * server but leaves the option list alone.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PresenceUserAssignmentForm extends BaseItemForm
{
        public PresenceUserAssignmentForm()
        {
                super();
                reset();
        }


        /**
         * Starts empty and non-null; reset does not clear it, so options set earlier survive a
         * reset.
         */
        private List<SelectOption> serveroptions=new ArrayList<SelectOption>();
        /**
         * The users are held as a single string, empty by default.
         */
        private String users="";
        /**
         * A primitive flag, false by default; its getter is named getUnassign rather than
         * isUnassign.
         */
        private boolean unassign=false;
        private String server="";

        private static final List<String> IGNORE_LIST;

        static
        {
                // add serveroptions/users/unassign/server to ignore list
                LinkedList<String> ignore=new LinkedList<String>();
                ignore.add("serveroptions");
                ignore.add("users");
                ignore.add("unassign");
                ignore.add("server");
                IGNORE_LIST=Collections.unmodifiableList(ignore);
       }

        /**
         * Override this function to clear all properties set for this class.
         */
        public void reset()
        {
                users="";
                unassign=false;
                server="";
        }


        public List<SelectOption> getServeroptions()
        {
                return serveroptions;
        }


        public void setServeroptions(List<SelectOption> serveroptions)
        {
                this.serveroptions = serveroptions;
        }


        public String getUsers()
        {
                return users;
        }


        public void setUsers(String users)
        {
                this.users = users;
        }


        public boolean getUnassign()
        {
                return unassign;
        }


        public void setUnassign(boolean unassign)
        {
                this.unassign = unassign;
        }


        public String getServer()
        {
                return server;
        }


        public void setServer(String server)
        {
                this.server = server;
        }

        /**
         * com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
         */
        public String getPrimaryTable()
        {
                return "enduser";
        }


        /**
         * com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
         */
        public List<String> getIgnoreList()
        {
                return IGNORE_LIST;
        }


        /**
         * com.cisco.ccm.admin.forms.BaseItemForm#getUpdateIgnoreList()
         */
        public List<String> getUpdateIgnoreList()
        {
                // Returns the same list as getIgnoreList, so these four fields are excluded on
                // updates too.
                return IGNORE_LIST;
        }
}
