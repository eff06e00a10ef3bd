// Stand-in for the presence server library's record of a user's signed-in clients.
package com.cisco.cup.services;

import java.util.ArrayList;
import java.util.List;

/**
 * The clients one user is signed in with.
 */
public class ClientLoginInfo {

    /** One signed-in client. */
    public static class ClientInfo {

        private final String clientDescription;

        public ClientInfo(String clientDescription) {
            this.clientDescription = clientDescription;
        }

        public String getClientDescription() {
            return clientDescription;
        }
    }

    private final List<ClientInfo> clientInfo = new ArrayList<ClientInfo>();

    public List<ClientInfo> getClientInfo() {
        return clientInfo;
    }
}
