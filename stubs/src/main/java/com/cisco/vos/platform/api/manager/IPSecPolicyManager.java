// Stand-in for the platform API of the appliance operating system: the IPsec policies of this machine (ipsec-policies.properties of the platform folder; no IPsec is set up on the host).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.IPSecPolicy;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class IPSecPolicyManager extends PlatformManager {

    private static final String POLICIES = "ipsec-policies.properties";
    private static final String ENABLED = "ipsecpolicy.status.enabled";
    private static final String DISABLED = "ipsecpolicy.status.disabled";

    public static IPSecPolicyManager getInstance() {
        return held(IPSecPolicyManager.class);
    }

    public String[] getAuthMethods() {
        return new String[] {"ipsecpolicy.authentication.method.psk", "ipsecpolicy.authentication.method.cert"};
    }

    public String[] getEncAlgos() {
        return new String[] {"ipsecpolicy.algorithm.aes128", "ipsecpolicy.algorithm.aes256", "ipsecpolicy.algorithm.3des"};
    }

    public String[] getHashAlgos() {
        return new String[] {"ipsecpolicy.hash.sha1", "ipsecpolicy.hash.sha256"};
    }

    public String[] getEspAlgos() {
        return new String[] {"ipsecpolicy.esp.aes128", "ipsecpolicy.esp.aes256", "ipsecpolicy.esp.3des"};
    }

    public String[] getPhOneDH() {
        return new String[] {"ipsecpolicy.dhgroup.2", "ipsecpolicy.dhgroup.5", "ipsecpolicy.dhgroup.14"};
    }

    public String[] getPhTwoDH() {
        return getPhOneDH();
    }

    private static PropertyDescriptor[] fields() {
        try {
            BeanInfo bi = Introspector.getBeanInfo(IPSecPolicy.class, Object.class);
            return bi.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }

    public ArrayList getPolicies() {
        ArrayList out = new ArrayList();
        Properties p = PlatformStore.load(POLICIES);
        for (int i = 1; p.getProperty(i + ".policyGroupName") != null; i++) {
            IPSecPolicy pol = new IPSecPolicy();
            for (PropertyDescriptor d : fields()) {
                String v = p.getProperty(i + "." + d.getName());
                if (v == null) {
                    continue;
                }
                try {
                    d.getWriteMethod().invoke(pol, d.getPropertyType() == Integer.class ? (Object) Integer.valueOf(v) : v);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            out.add(pol);
        }
        return out;
    }

    private void write(List policies) {
        Properties p = new Properties();
        int i = 1;
        for (Object o : policies) {
            for (PropertyDescriptor d : fields()) {
                try {
                    Object v = d.getReadMethod().invoke(o);
                    if (v != null) {
                        p.setProperty(i + "." + d.getName(), v.toString());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            i++;
        }
        try {
            PlatformStore.save(POLICIES, p);
        } catch (IOException e) {
            addError("ipsecpolicy.error.save", String.valueOf(e.getMessage()));
        }
    }

    private static IPSecPolicy find(List policies, String group, String name) {
        for (Object o : policies) {
            IPSecPolicy p = (IPSecPolicy) o;
            if (p.getPolicyGroupName().equals(group) && (name == null || name.equals(p.getPolicyName()))) {
                return p;
            }
        }
        return null;
    }

    /** Adds a policy (disabled until enabled) after checking its names and addresses. */
    public void addPolicy(IPSecPolicy policy) {
        if (policy.getPolicyGroupName() == null || !policy.getPolicyGroupName().matches("[A-Za-z0-9_]+")) {
            addValidation("ipsecpolicy.error.name.invalid", String.valueOf(policy.getPolicyGroupName()));
        }
        if (policy.getPolicyName() == null || !policy.getPolicyName().matches("[A-Za-z0-9_]+")) {
            addValidation("ipsecpolicy.error.association.invalid", String.valueOf(policy.getPolicyName()));
        }
        if (policy.getDestination() == null || policy.getDestination().length() == 0) {
            addValidation("ipsecpolicy.error.destination.invalid", String.valueOf(policy.getDestination()));
        }
        if ("ipsecpolicy.authentication.method.psk".equals(policy.getAuthenticationMethod())
                && (policy.getPresharedKey() == null || policy.getPresharedKey().length() == 0)) {
            addValidation("ipsecpolicy.error.presharedkey.empty");
        }
        if (hasErrors()) {
            return;
        }
        ArrayList list = getPolicies();
        if (find(list, policy.getPolicyGroupName(), policy.getPolicyName()) != null) {
            addValidation("ipsecpolicy.error.duplicate", policy.getPolicyGroupName(), policy.getPolicyName());
            return;
        }
        if (policy.getStatus() == null) {
            policy.setStatus(DISABLED);
        }
        list.add(policy);
        write(list);
    }

    public void deletePolicy(String group, String name) {
        ArrayList list = getPolicies();
        IPSecPolicy p = find(list, group, name);
        if (p == null) {
            addError("ipsecpolicy.error.not.found", group, name);
            return;
        }
        list.remove(p);
        write(list);
    }

    public void enablePolicy(String group, String name) {
        status(group, name, ENABLED);
    }

    public void disablePolicy(String group, String name) {
        status(group, name, DISABLED);
    }

    private void status(String group, String name, String status) {
        ArrayList list = getPolicies();
        IPSecPolicy p = find(list, group, name);
        if (p == null) {
            addError("ipsecpolicy.error.not.found", group, name);
            return;
        }
        p.setStatus(status);
        write(list);
    }

    /** "ipsecpolicy.status.enabled" when any policy is enabled, else disabled. */
    public String getStatus() {
        for (Object o : getPolicies()) {
            if (ENABLED.equals(((IPSecPolicy) o).getStatus())) {
                return ENABLED;
            }
        }
        return DISABLED;
    }

    /**
     * Checks which policies cover a host; the report goes to the error buffer, the way the
     * platform reports an IPsec check.
     */
    public LocalProcessManager validateIPSec(final String host) {
        final ArrayList policies = getPolicies();
        return LocalProcessManager.run(new LocalProcessManager.Work() {
            public void run(StringBuffer out, StringBuffer err) throws Exception {
                String address = host;
                try {
                    address = InetAddress.getByName(host).getHostAddress();
                } catch (UnknownHostException e) {
                    err.append("Cannot resolve ").append(host).append('\n');
                    return;
                }
                int matched = 0;
                for (Object o : policies) {
                    IPSecPolicy p = (IPSecPolicy) o;
                    String dest = p.getDestination();
                    if (dest != null && (dest.equalsIgnoreCase(host) || dest.equals(address))) {
                        matched++;
                        err.append("Policy ").append(p.getPolicyGroupName()).append('/').append(p.getPolicyName())
                                .append(" covers ").append(address).append(": ")
                                .append(ENABLED.equals(p.getStatus()) ? "enabled" : "disabled").append('\n');
                    }
                }
                if (matched == 0) {
                    err.append("No IPsec policy covers ").append(address).append('\n');
                }
            }
        });
    }
}
