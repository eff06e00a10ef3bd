package com.cisco.ccm.serviceability.rtmt.mainui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class provides access to the Actions
 */
public class ActionManager
{
    /**
     * Created lazily and cleared by destroyInstance; the next getInstance builds a new one.
     */
    private static ActionManager manager;

    private ActionManager()
    {
        // Building the manager fills the factory's global action table, so lookups made through
        // this class find the global actions.
        ActionFactory.getInstance().initGlobalActions();
    }

    public static synchronized ActionManager getInstance()
    {
        if (manager == null)
            manager = new ActionManager();
        return manager;
    }

    public static synchronized void destroyInstance()
    {
        manager = null;
    }

    /**
     * Allows external entities to get an instance of a global Action
     * by specifying the action name
     *
     * @param actionName  the name of the actions as contained in ActionNames
     * @return The instance of the action if it exists; null otherwise
     */
    public Action getGlobalAction(String actionName)
    {
        // Returns null when no action is registered under the name; the name must match the table
        // key exactly.
        return (Action)(ActionFactory.getInstance().globalActionsTbl.get(actionName));
    }

   /**
     * Allows external entities to get an instance of a dynamic Action
     * by specifying the action name
     *
     * @param actionName  the name of the actions as contained in ActionNames
     * @return The instance of the action if it exists; null otherwise
     */

    public Action getDynamicAction(String actionName)
    {
        return (Action)(ActionFactory.getInstance().dynamicActionsTbl.get(actionName));
    }

    /**
     * Clears every dynamic proxy first, so a proxy that gets no matching action in this call stays
     * disabled. An action whose NAME has no proxy is ignored.
     */
    public void updateActions(Action[] actions)
    {
        Hashtable dynamicActionsTbl = ActionFactory.getInstance().dynamicActionsTbl;
        String key = null;
        Action action = null;
        ActionProxy actionProxy;

        Enumeration e = dynamicActionsTbl.keys();
        while (e.hasMoreElements())
        {
            key = (String)e.nextElement();
            actionProxy = (ActionProxy)dynamicActionsTbl.get(key);
            // Every value in the dynamic table is assumed to be an ActionProxy; any other type
            // fails the cast.
            actionProxy.hookOffDiscreteAction();
        }

        for (int i=0; i<actions.length; i++)
        {
            key = (String)actions[i].getValue(Action.NAME);
            actionProxy = (ActionProxy)dynamicActionsTbl.get(key);
            if (actionProxy != null)
                actionProxy.hookOnDiscreteAction(actions[i]);
        }
    }

    /**
    takes an array of global actions to be disabled, disables
    them and enables the rest of the known ReverseActions if
    they were initially enabled
    */
    public void updateReverseActions(Action[] actions)
    {
        Hashtable globalActionsTbl  = ActionFactory.getInstance().globalActionsTbl;

        String key = null;
        AbstractAction action = null;

        // First pass re-enables every ReverseAction that started enabled, so actions disabled by
        // an earlier call are restored before the new set is applied.
        Enumeration e = globalActionsTbl.keys();
        while (e.hasMoreElements())
        {
            key = (String)e.nextElement();
            action = (AbstractAction)globalActionsTbl.get(key);
            if ( (action instanceof ReverseAction) &&
                 (((ReverseAction)action).isInitEnabled()) )
            {
                if (!action.isEnabled())
                    action.setEnabled(true);
            }
        }

        // A null array only restores; entries without a matching ReverseAction in the table are
        // skipped.
        if (actions != null)
        {
            for (int i=0; i<actions.length; i++)
            {
                key = (String)actions[i].getValue(Action.NAME);
                action = (AbstractAction)globalActionsTbl.get(key);
                if (action != null && action instanceof ReverseAction)
                {
                    action.setEnabled(false);
                }
            }
        }
    }


}
