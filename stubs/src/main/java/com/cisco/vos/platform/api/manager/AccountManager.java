// Stand-in for the platform API of the appliance operating system: the remote support account (remote-account.properties of the platform folder).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.RemoteSupportAccount;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Properties;

public class AccountManager extends PlatformManager {

    private static final String ACCOUNT = "remote-account.properties";
    private static final String PASS_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public static AccountManager getInstance() {
        return held(AccountManager.class);
    }

    /** The account; an empty one (no name) when none exists or it has expired. */
    public RemoteSupportAccount getRemoteSupportAccount() {
        Properties p = PlatformStore.load(ACCOUNT);
        String name = p.getProperty("name");
        if (name == null) {
            return new RemoteSupportAccount();
        }
        Date expires = new Date(Long.parseLong(p.getProperty("expires", "0")));
        if (expires.before(new Date())) {
            return new RemoteSupportAccount();
        }
        return new RemoteSupportAccount(name, Integer.parseInt(p.getProperty("duration", "0")), expires,
                p.getProperty("passphrase"), p.getProperty("decodeversion", "1"));
    }

    /** Creates the account for a number of days, with a fresh pass phrase. */
    public void addRemoteSupportAccount(String name, int durationDays) {
        if (name == null || !name.matches("[a-z][a-z0-9_]{1,31}")) {
            addValidation("account.error.name.invalid", String.valueOf(name));
            return;
        }
        if (durationDays < 1 || durationDays > 30) {
            addValidation("account.error.duration.invalid", String.valueOf(durationDays));
            return;
        }
        SecureRandom r = new SecureRandom();
        StringBuilder pass = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            pass.append(PASS_CHARS.charAt(r.nextInt(PASS_CHARS.length())));
        }
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("duration", String.valueOf(durationDays));
        p.setProperty("expires", String.valueOf(System.currentTimeMillis() + durationDays * 86400000L));
        p.setProperty("passphrase", pass.toString());
        p.setProperty("decodeversion", "1");
        try {
            PlatformStore.save(ACCOUNT, p);
        } catch (IOException e) {
            addError("account.error.save", String.valueOf(e.getMessage()));
        }
    }

    public void deleteRemoteSupportAccount() {
        if (PlatformStore.file(ACCOUNT).exists() && !PlatformStore.file(ACCOUNT).delete()) {
            addError("account.error.delete");
        }
    }
}
