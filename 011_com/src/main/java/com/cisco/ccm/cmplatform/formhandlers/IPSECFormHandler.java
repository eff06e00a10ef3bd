/*
 * Loads, creates, deletes and toggles IPsec policies for an admin web form, copying values between
 * an IPSECForm and IPSecPolicy objects reached through the IPSecPolicyManager singleton. Each
 * method that uses the manager follows the same order: getInstance, the call, a hasErrors check,
 * releaseInstance, and only then a throw of a PlatformException built from the manager. Stored
 * policies hold message keys for fields such as ports and algorithms. When filling the form,
 * select and the error path of doUpdate turn those keys into display text through the
 * "resource.platform-api-elements" bundle. Insert sends form values on as they are, except that
 * the "any" port text is turned back into its key.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.IPSECForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.element.IPSecPolicy;
import com.cisco.vos.platform.api.manager.IPSecPolicyManager;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler whose select, insert, update and delete are the entry points; insert and update
 * both go through doUpdate, and initDefaults fills a new form before the user edits it.
 */
public class IPSECFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(IPSECFormHandler.class);

    public IPSECFormHandler(IPSECForm form) {
        super(form);
    }

    /**
     * Select
     * @param HttpServletRequest, the request
     * @param BaseItemForm, the form
     * @param String, the mapping parameter
     *
     * @return Boolean to indicate if any records were selected
     * @exception Exception thrown if an error occurs.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        boolean retVal = false;
        IPSECForm form = (IPSECForm)baseForm;
        // A non-empty request key takes precedence over the names already on the form.
        String key = request.getParameter("key");
        String policyGroupName = null;
        String policyAssocName = null;

        if (key!=null && key.length() > 0){
           // key has the form "policyGroup;association"
           StringTokenizer keyTokenizer = new StringTokenizer(key,";");
           // For example, a key of "corp;assoc1" gives group "corp" and association "assoc1", and
           // any further tokens are ignored. A key without a second token makes nextToken throw
           // NoSuchElementException.
           policyGroupName=keyTokenizer.nextToken();
           policyAssocName=keyTokenizer.nextToken();
        } else if (form.getPolicyName() != null && form.getAssociationName() != null) {
           // Only this path lowercases the names, and the match below uses case-sensitive equals,
           // so these names find only stored names that are already lowercase.
           policyGroupName = form.getPolicyName().toLowerCase();
           policyAssocName = form.getAssociationName().toLowerCase();
        }

        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");

        // With either name missing or empty, the manager is never touched and the method returns
        // false.
        if (policyGroupName != null && !policyGroupName.equalsIgnoreCase("")
                && policyAssocName != null && !policyAssocName.equalsIgnoreCase("")){

           IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
           Object policyList[] = manager.getPolicies().toArray();
           IPSecPolicy responsePolicy = null;

           // The loop does not stop at a match, so when several policies match, the last one in
           // the list wins.
           for (int ctr = 0; ctr < policyList.length; ctr++){
              IPSecPolicy policy = (IPSecPolicy)policyList[ctr];
              // The group name may equal either the raw key or the parsed group name; on the form
              // path key is null and equals(null) is false, so only the parsed name counts.
              if ((policy.getPolicyGroupName().equals(key)|| policy.getPolicyGroupName().equals(policyGroupName))
                      && policy.getPolicyName().equals(policyAssocName)){
                  responsePolicy = policy;
              }

           }

           if (responsePolicy != null){

               // The group name doubles as the pkid, which is the same value doUpdate assigns when
               // inserting.
               form.setPkid(responsePolicy.getPolicyGroupName());
               form.setPolicyName(responsePolicy.getPolicyGroupName());
               // Status is kept as a message key, so it is compared with the key rather than with
               // display text.
               if (responsePolicy.getStatus().equals("ipsecpolicy.status.enabled")){
                  form.setEnabled(Boolean.TRUE.toString());
               } else {
                  form.setEnabled(Boolean.FALSE.toString());
               }

               form.setAssociationName(responsePolicy.getPolicyName());
               form.setCertificateName(responsePolicy.getCertificateName());
               form.setDestAddress(responsePolicy.getDestination());
               // A port is either a message key such as "ipsecpolicy.type.any", shown as its
               // translated text, or a literal port with no bundle entry, shown unchanged.
               if (messages.getMessage(responsePolicy.getDestinationPort())!=null){
                   form.setDestPort(messages.getMessage(responsePolicy.getDestinationPort()));
               } else {
                   form.setDestPort(responsePolicy.getDestinationPort());
               }
               form.setEspAlgorithm(messages.getMessage(responsePolicy.getEncapsulatingSecurityPayloadAlgorithm()));
               form.setEncryptionAlgorithm(messages.getMessage(responsePolicy.getEncryptionAlgorithm()));
               form.setHashAlgorithm(messages.getMessage(responsePolicy.getHashAlgorithm()));
               form.setMode(messages.getMessage(responsePolicy.getMode()));
               form.setPeerType(messages.getMessage(responsePolicy.getPeerType()));
               form.setPhaseOneDH(messages.getMessage(responsePolicy.getPhase1DiffieHillmanGroup()));
               // Lifetimes are numeric on the policy and become strings for the form.
               form.setPhaseOneLifeTime(String.valueOf(responsePolicy.getPhase1Lifetime()));
               form.setPhaseTwoDH(messages.getMessage(responsePolicy.getPhase2DiffieHillmanGroup()));
               form.setPhaseTwoLifeTime(String.valueOf(responsePolicy.getPhase2Lifetime()));
               form.setProtocol(messages.getMessage(responsePolicy.getProtocol()));
               form.setSrcAddress(responsePolicy.getSource());
               if (messages.getMessage(responsePolicy.getSourcePort())!=null){
                   form.setSrcPort(messages.getMessage(responsePolicy.getSourcePort()));
               } else {
                   form.setSrcPort(responsePolicy.getSourcePort());
               }
               form.setRemotePort(String.valueOf(responsePolicy.getDestinationAdminPort()));

               // The authentication method is not read back from the policy; a non-empty preshared
               // key means PSK, and anything else is shown as certificate.
               if (responsePolicy.getPresharedKey() != null && responsePolicy.getPresharedKey().length()>0){
                  form.setAuthenticationMethod(messages.getMessage("ipsecpolicy.authentication.method.psk"));
                  form.setPresharedkey(responsePolicy.getPresharedKey());
               } else { //must be certificate
                  form.setAuthenticationMethod(messages.getMessage("ipsecpolicy.authentication.method.cert"));
               }

               retVal = true;
           } else {
              retVal=false;
           }

           // The exception is built before releaseInstance so it can read the manager's errors,
           // and thrown afterwards. The form may already be filled when this happens.
           PlatformException platformException = null;
           if (manager.hasErrors()){
              platformException = new PlatformException (manager);
           }
           manager.releaseInstance();

           if (platformException != null){
              throw platformException;
          }
        }

        return retVal;
    }

    /**
     * Delete
     * @param HttpServletRequest, the request
     * @param BaseItemForm, the form
     *
     * @return int to indicate number of records deleted
     * @exception Exception thrown if an error occurs.
     */
    public final int delete(HttpServletRequest request, BaseItemForm form) throws Exception {

       // Any exception, including the PlatformException thrown below, is logged and then rethrown
       // unchanged.
       try{

          IPSECForm ipsecForm = (IPSECForm)form;
          IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
          String policyGroupName = ipsecForm.getPolicyName();
          String associationName = ipsecForm.getAssociationName();

          // The policy is identified by group name and association name together, both taken from
          // the form as is.
          manager.deletePolicy(policyGroupName, associationName);

          PlatformException platformException = null;
          if (manager.hasErrors()){
              platformException = new PlatformException(manager);
          }
          manager.releaseInstance();
          if (platformException != null){
              throw platformException;
          } else {
             // On success the count is always 1, since one group/association pair is deleted per
             // call.
             return 1;
          }
       } catch (Exception e){
           LOG.error(this, e);
           throw e;
       }
    }

    /**
     * Insert
     * @param HttpServletRequest, the request
     * @param BaseItemForm, the form
     *
     * @exception Exception thrown if an error occurs.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        // True selects the full build-and-add path in doUpdate.
        doUpdate(true, form);
    } // insert

    /**
     * Update
     * @param HttpServletRequest, the request
     * @param BaseItemForm, the form
     *
     * @exception Exception thrown if an error occurs.
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        // False selects the path that only changes the enabled state of an existing policy.
        doUpdate(false, form);
    } // update

    private void doUpdate(boolean isNew, BaseItemForm form) throws Exception {

        IPSECForm ipsecForm = (IPSECForm)form;
        // This empty policy is filled only on insert; on update the loop below reassigns the
        // variable, and the error path copies from whatever it refers to at the end.
        IPSecPolicy policy = new IPSecPolicy();
        IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");

        if (isNew) {

           // The pkid becomes the group name before the add, matching what select assigns.
           ipsecForm.setPkid(ipsecForm.getPolicyName());
           policy.setPolicyGroupName(ipsecForm.getPolicyName());
           policy.setPolicyName(ipsecForm.getAssociationName());
           policy.setDestination(ipsecForm.getDestAddress());

           // Maps the translated "any" text back to its key, ignoring case, so the policy stores
           // the key; any other text, such as "5060", is stored as a literal port. getDestPort
           // must not be null.
           if (ipsecForm.getDestPort().equalsIgnoreCase(messages.getMessage("ipsecpolicy.type.any"))) {
               policy.setDestinationPort("ipsecpolicy.type.any");
           } else {
               policy.setDestinationPort(ipsecForm.getDestPort());
           }

           policy.setEncapsulatingSecurityPayloadAlgorithm(ipsecForm.getEspAlgorithm());
           policy.setEncryptionAlgorithm(ipsecForm.getEncryptionAlgorithm());
           policy.setHashAlgorithm(ipsecForm.getHashAlgorithm());
           policy.setMode(ipsecForm.getMode());
           policy.setPeerType(ipsecForm.getPeerType());
           policy.setPhase1DiffieHillmanGroup(ipsecForm.getPhaseOneDH());
           // Integer.valueOf throws NumberFormatException unless the lifetime text is an integer;
           // initDefaults seeds "3600".
           policy.setPhase1Lifetime(Integer.valueOf(ipsecForm.getPhaseOneLifeTime()));
           policy.setPhase2DiffieHillmanGroup(ipsecForm.getPhaseTwoDH());
           policy.setPhase2Lifetime(Integer.valueOf(ipsecForm.getPhaseTwoLifeTime()));
           policy.setProtocol(ipsecForm.getProtocol());
           policy.setSource(ipsecForm.getSrcAddress());

           if (ipsecForm.getSrcPort().equalsIgnoreCase(messages.getMessage("ipsecpolicy.type.any"))) {
               policy.setSourcePort("ipsecpolicy.type.any");
           } else {
               policy.setSourcePort(ipsecForm.getSrcPort());
           }

           policy.setDestinationAdminPort(Integer.valueOf(ipsecForm.getRemotePort()));

           policy.setAuthenticationMethod(ipsecForm.getAuthenticationMethod());
           // The method is compared with the raw PSK key. If it is not PSK, the certificate name
           // is stored only when the peer type equals the "different" key.
           if (ipsecForm.getAuthenticationMethod().equalsIgnoreCase("ipsecpolicy.authentication.method.psk")){
              policy.setPresharedKey(ipsecForm.getPresharedkey());
           } else if (ipsecForm.getPeerType().equalsIgnoreCase("ipsecpolicy.peer.type.different")){
              policy.setCertificateName(ipsecForm.getCertificateName());
           }

           manager.addPolicy(policy);

           // The enabled state is applied only when the add reported no errors, because enable and
           // disable need the policy to exist.
           if (!manager.hasErrors()){

               if (ipsecForm.getEnabled().equalsIgnoreCase(Boolean.TRUE.toString())){
                   manager.enablePolicy(ipsecForm.getPolicyName(), ipsecForm.getAssociationName());
               } else {
                  manager.disablePolicy(ipsecForm.getPolicyName(), ipsecForm.getAssociationName());
               }
           }
           // The manager status is read only for debug logging.
           String status = manager.getStatus();
           LOG.debug("ipsec policy manager status <" + status + ">");

        } else {
           //just changing the enabled state
           String policyName = ipsecForm.getPolicyName();
           String assocName = ipsecForm.getAssociationName();
           // The update path searches the current policy list and changes only the enabled flag.
           Object policyList[] = manager.getPolicies().toArray();
           IPSecPolicy responsePolicy = null;

           for (int ctr = 0; ctr < policyList.length; ctr++){
              // Reuses the outer policy variable, so after the loop it holds the last listed
              // policy, or the empty one if the list is empty.
              policy = (IPSecPolicy)policyList[ctr];
              // Only the group name is matched here; the association name is used only in the
              // enable or disable call.
              if (policy.getPolicyGroupName().equals(policyName)){
                  responsePolicy = policy;
              }

           }
           // When no policy has this group name, nothing is changed and no error is raised.
           if (responsePolicy != null){
            if (ipsecForm.getEnabled().equalsIgnoreCase(Boolean.TRUE.toString())){
               manager.enablePolicy(policyName, assocName);
            } else {
               manager.disablePolicy(policyName, assocName);
            }
          }
        }


        // On errors the form is refilled from the policy with the same key-to-text mapping as
        // select, so the page shows stored values next to the error.
        PlatformException platformException = null;
        if (manager.hasErrors()){
            platformException = new PlatformException(manager);
            ipsecForm.setPkid(policy.getPolicyGroupName());
            ipsecForm.setPolicyName(policy.getPolicyGroupName());
            ipsecForm.setAssociationName(policy.getPolicyName());
            ipsecForm.setDestAddress(policy.getDestination());
            if (messages.getMessage(policy.getDestinationPort())!=null){
                ipsecForm.setDestPort(messages.getMessage(policy.getDestinationPort()));
            } else {
                ipsecForm.setDestPort(policy.getDestinationPort());
            }

            ipsecForm.setEspAlgorithm(messages.getMessage(policy.getEncapsulatingSecurityPayloadAlgorithm()));
            ipsecForm.setEncryptionAlgorithm(messages.getMessage(policy.getEncryptionAlgorithm()));
            ipsecForm.setHashAlgorithm(messages.getMessage(policy.getHashAlgorithm()));
            ipsecForm.setMode(messages.getMessage(policy.getMode()));
            ipsecForm.setPeerType(messages.getMessage(policy.getPeerType()));
            ipsecForm.setPhaseOneDH(messages.getMessage(policy.getPhase1DiffieHillmanGroup()));
            ipsecForm.setPhaseOneLifeTime(String.valueOf(policy.getPhase1Lifetime()));
            ipsecForm.setPhaseTwoDH(messages.getMessage(policy.getPhase2DiffieHillmanGroup()));
            ipsecForm.setPhaseTwoLifeTime(String.valueOf(policy.getPhase2Lifetime()));
            ipsecForm.setProtocol(messages.getMessage(policy.getProtocol()));
            ipsecForm.setSrcAddress(policy.getSource());
            if (messages.getMessage(policy.getSourcePort())!=null){
                ipsecForm.setSrcPort(messages.getMessage(policy.getSourcePort()));
            } else {
                ipsecForm.setSrcPort(policy.getSourcePort());
            }
            ipsecForm.setRemotePort(String.valueOf(policy.getDestinationAdminPort()));
            if (policy.getPresharedKey() != null && policy.getPresharedKey().length()>0){
                ipsecForm.setAuthenticationMethod(messages.getMessage("ipsecpolicy.authentication.method.psk"));
                ipsecForm.setPresharedkey(policy.getPresharedKey());
             } else { //must be certificate
                ipsecForm.setAuthenticationMethod(messages.getMessage("ipsecpolicy.authentication.method.cert"));
             }
        }
        // The instance is always released on this path before the exception is thrown.
        manager.releaseInstance();
        if (platformException != null){
           throw platformException;
        }
    }

    /**
     * Sets starting values for a new policy form, using the translated "any" text for both ports
     * so doUpdate can map it back to the key.
     */
    public void initDefaults() throws Exception {
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
        IPSECForm form = (IPSECForm)m_form;
        form.setPhaseOneLifeTime("3600");
        form.setPhaseTwoLifeTime("3600");
        // The remote port default of 500 is stored as the policy's destination admin port on
        // insert.
        form.setRemotePort("500");
        form.setDestPort(messages.getMessage("ipsecpolicy.type.any"));
        form.setSrcPort(messages.getMessage("ipsecpolicy.type.any"));
    }

}
