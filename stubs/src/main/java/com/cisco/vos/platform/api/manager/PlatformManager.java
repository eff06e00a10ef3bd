// Stand-in for the platform API of the appliance operating system: the base of every manager (its messages and its held instance).
package com.cisco.vos.platform.api.manager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Each manager class has one instance per thread: getInstance() hands out the held instance,
 * whose error, validation and information messages gather until releaseInstance() drops it.
 */
public class PlatformManager {

    private static final ThreadLocal<Map<Class<?>, PlatformManager>> HELD = new ThreadLocal<Map<Class<?>, PlatformManager>>() {
        protected Map<Class<?>, PlatformManager> initialValue() {
            return new HashMap<Class<?>, PlatformManager>();
        }
    };

    private ArrayList errorMessages = new ArrayList();
    private ArrayList validationMessages = new ArrayList();
    private ArrayList infoMessages = new ArrayList();

    protected static <T extends PlatformManager> T held(Class<T> type) {
        Map<Class<?>, PlatformManager> map = HELD.get();
        PlatformManager m = map.get(type);
        if (m == null) {
            try {
                m = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            map.put(type, m);
        }
        return type.cast(m);
    }

    /** Drops the held instance of this thread; the next getInstance() starts with no messages. */
    public void releaseInstance() {
        Map<Class<?>, PlatformManager> map = HELD.get();
        if (map.get(getClass()) == this) {
            map.remove(getClass());
        }
    }

    public boolean hasErrors() {
        return !errorMessages.isEmpty() || !validationMessages.isEmpty();
    }

    public boolean hasMessages() {
        return !infoMessages.isEmpty();
    }

    public ArrayList getErrorMessages() {
        return errorMessages;
    }

    public ArrayList getValidationMessages() {
        return validationMessages;
    }

    public ArrayList getInfoMessages() {
        return infoMessages;
    }

    protected void addError(String key, Object... params) {
        errorMessages.add(new PlatformMessage(PlatformMessage.ERROR, key, params));
    }

    protected void addValidation(String key, Object... params) {
        validationMessages.add(new PlatformMessage(PlatformMessage.ERROR, key, params));
    }

    protected void addInfo(String key, Object... params) {
        infoMessages.add(new PlatformMessage(PlatformMessage.INFO, key, params));
    }

    /**
     * The text of a message from the bundle named (by default "resource.platform-api-messages"),
     * its parameters filled in; the message key itself when the bundle lacks it.
     */
    public static String getMessageText(PlatformMessage msg, String bundleName, ClassLoader loader, Locale locale) {
        if (msg == null) {
            return "";
        }
        String key = msg.getMessageKey();
        String text = null;
        try {
            ResourceBundle rb = ResourceBundle.getBundle(bundleName != null ? bundleName : "resource.platform-api-messages",
                    locale != null ? locale : Locale.getDefault(),
                    loader != null ? loader : PlatformManager.class.getClassLoader());
            text = rb.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        if (msg.getMessageParams() != null) {
            text = new MessageFormat(text).format(msg.getMessageParams());
        }
        return text;
    }
}
