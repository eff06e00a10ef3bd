/*
 * Polls a directory-status XML reply and turns it into one status record per CM node for the
 * directory monitoring panel. getXmlReplyUrl supplies the reply address and createXmlParser
 * installs SaxMapperAction, whose tag trackers rebuild storeNew from each CmNode element as a
 * DirectoryStatus holding address, directory type, connection status and replication status text.
 * publishContent then moves storeNew into store, checks it against the node-name list built by
 * init, re-initialises the right panel on a mismatch, and notifies the subject under DIR_INFO with
 * the poll timestamp. The child-element handlers all write into the shared item field, so each
 * child element must come after the start tag of its CmNode.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.io.CharArrayWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Extends JDataPollingThread by overriding init, createXmlParser, getXmlReplyUrl and
 * publishContent, and shares its node records with the panel through the public collections below.
 */
public class JServiceDirThread extends JDataPollingThread
{
  /**
   * Node records from the last published poll, keyed by CM node name with DirectoryStatus values.
   */
  public Hashtable store;
  /**
   * Records being built by the parser for the current reply; emptied when a reply element starts
   * and again once its contents have been handed to store.
   */
  public Hashtable storeNew;
  /**
   * Node names known to the panel, seeded in init and compared against store in publishContent.
   */
  public Vector storeVec;

  /**
   * Directory type codes as they appear in the DirType element text; the parser compares against
   * the literal strings "1" to "3" rather than these constants, so both places must change
   * together.
   */
  static final String TYPE_EMBEDDED = "1";
  static final String TYPE_ACTIVEFDIRECTORY = "2";
  static final String TYPE_NETSCAPEDIRECTORY = "3";
  /**
   * Directory result codes; the ConnectionStatus and ReplicationStatus handlers match literal
   * strings with these same values, so renumbering one here does not change parsing.
   */
  static final String DIR_SUCCESS = "0";
  static final String DIR_LDAP_ERR = "-1000";
  static final String DIR_CMNODE_ERR = "-1001";
  static final String DIR_OPEN_REGISTRY_ERR = "-1002";
  static final String DIR_QUERY_REGISTRY_ERR = "-1003";
  static final String DIR_LDAP_INT_ERR = "-1004";
  static final String DIR_PUBLISHER = "-1005";
  static final String DIR_NOT_DCD_ERR = "-1006";
  static final String DIR_FIND_PUBLISHER_ERR = "-1007";
  static final String DIR_TIMEOUT_ERR = "-1008";
  static final String DIR_AUTHENTICATE_ERR = "-1009";
  static final String DIR_CONNECT_REGISTRY_ERR = "-1010";
  static final String DIR_WIN_CREDENTIALS_ERR = "-1011";

  JServiceDirThread(int interval, JAbstractSubject subject)
  {
    super(interval, subject);
  }

  /**
   * Creates empty collections and seeds storeVec with every non-null name returned by
   * CmSystem.getCmNames, in that order.
   */
  protected void init()
  {
    this.storeNew = new Hashtable();
    this.store = new Hashtable();
    this.storeVec = new Vector();

    String[] cmNames = CmSystem.getCmNames();
    for (int i = 0; i < cmNames.length; i++) {
      DirectoryStatus stat = new DirectoryStatus(cmNames[i]);
      // stat comes from a constructor call, so only a null name actually causes an entry to be
      // skipped.
      if ((cmNames[i] == null) || (stat == null)) continue;
      this.storeVec.addElement(cmNames[i]);
    }
  }

  /**
   * Installs the SAX mapper that fills storeNew from each reply, passing the info bar on to
   * PreCannedSaxMapper.
   */
  protected void createXmlParser()
  {
    this.mXmlParser = new SaxMapperAction(this.mInfoBar);
  }

  protected URL getXmlReplyUrl()
  {
    return PreCannedUrlFactory.serviceDirURL();
  }

  /**
   * Runs after a reply has been parsed: it moves the new records into store, refreshes the panel
   * if the node set changed, and notifies subscribers.
   */
  protected void publishContent()
  {
    // storeNew is cleared only after it has been passed with store to CmSystem.cloneHashtable, so
    // the next parse starts from an empty map.
    CmSystem.cloneHashtable(this.storeNew, this.store);
    this.storeNew.clear();

    // When CmSystem finds a discrepancy between the name list and store, CmSystem.copyValues is
    // called on them and the right panel is re-initialised, so the display can follow nodes that
    // appear or disappear.
    if (CmSystem.isThereDiscrepcy(this.storeVec, this.store)) {
      CmSystem.copyValues(this.store, this.storeVec);
      this.mRightPanel.reInit();
    }

    // Only the length carries information; Java leaves every element at 0.0, so a poll with three
    // nodes sends {0.0, 0.0, 0.0}.
    double[] values = new double[this.store.size()];

    long curTime = getPollingTimeStamp();
    // The DIR_INFO/ALL notification is stamped with the poll timestamp taken from the reply.
    this.subject.setValueArray(new JNotify("DIR_INFO", "ALL", values, curTime));
  }

  /**
   * Builds the tree of tag trackers that maps the reply XML onto DirectoryStatus records in
   * storeNew.
   */
  class SaxMapperAction extends PreCannedSaxMapper
  {
    /**
     * Record for the CmNode element currently being parsed; set in the CmNode start handler and
     * written by the Address, DirType, ConnectionStatus and ReplicationStatus handlers.
     */
    JServiceDirThread.DirectoryStatus item;

    public SaxMapperAction(JInfoBar infoLabel) {
      super(infoLabel);
    }

    /**
     * Wires the handlers as a tree: getServiceDirReply at the root, CmNode under it, and the four
     * per-node elements under CmNode.
     */
    protected void inCreateTagTrackerNetwork()
    {
      TagTracker cmTag = null;
      TagTracker addressTag = null;
      TagTracker dirTag = null;
      TagTracker typeTag = null;
      TagTracker replTag = null;

      TagTracker getServiceDirReplyTag = null;

      getServiceDirReplyTag = new PreCannedReplyTagTracker()
      {
        public int onStart(String uri, String localName, String qName, Attributes attributes)
        {
          super.onStart(uri, localName, qName, attributes);
          // Copies the reply's timestamp into the mapper so that later polls report it, and
          // empties storeNew so nodes absent from this reply do not carry over.
          JServiceDirThread.SaxMapperAction.this.pollTimeStamp = this.timeStamp;
          JServiceDirThread.this.storeNew.clear();
          return this.replyErrorCode;
        }
      };
      this.root.track("/PreCannedReplies/getServiceDirReply", getServiceDirReplyTag);

      // Looks up or creates the record for the node named in the element, so a repeated CmNode
      // with the same name updates one entry instead of adding a second.
      cmTag = new PreCannedCmNodeTagTracker()
      {
        public int onStart(String uri, String localName, String qName, Attributes attributes) {
          super.onStart(uri, localName, qName, attributes);
          JServiceDirThread.SaxMapperAction.this.item = ((JServiceDirThread.DirectoryStatus)JServiceDirThread.this.storeNew.get(this.cmName));
          if (JServiceDirThread.SaxMapperAction.this.item == null)
          {
            JServiceDirThread.SaxMapperAction.this.item = new JServiceDirThread.DirectoryStatus(this.cmName);
            JServiceDirThread.this.storeNew.put(this.cmName, JServiceDirThread.SaxMapperAction.this.item);
          }

          // Error code 7 fills the record with placeholder text, and any later child elements of
          // this node can still overwrite those fields.
          if (this.nodeErrorCode == 7) {
            JServiceDirThread.SaxMapperAction.this.item.dirNodeIpAddress = "Unknown";
            JServiceDirThread.SaxMapperAction.this.item.dirType = "Unknown";
            JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Unknown(RIS Down)";
            JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Unknown(RIS Down)";
          }
          else {
            // Any other code clears the four text fields, so a repeated CmNode starts from blank
            // values rather than keeping text from its earlier occurrence.
            JServiceDirThread.SaxMapperAction.this.item.resetStatus();
          }

          // Keeps the raw node error code on the record regardless of which branch ran.
          JServiceDirThread.SaxMapperAction.this.item.nodeStatus = this.nodeErrorCode;

          return this.nodeErrorCode;
        }
      };
      getServiceDirReplyTag.track("CmNode", cmTag);

      // Builds the node address from attributes: an empty Port leaves the IpAddress value alone,
      // otherwise the two are joined with a colon, so Port "8443" gives "<IpAddress>:8443".
      addressTag = new PreCannedCmNodeTagTracker()
      {
        public int onStart(String uri, String localName, String qName, Attributes attributes) {
          super.onStart(uri, localName, qName, attributes);

          String port = stringValueHelper(attributes, "Port");
          if (port.length() == 0)
            JServiceDirThread.SaxMapperAction.this.item.dirNodeIpAddress = stringValueHelper(attributes, "IpAddress");
          else {
            JServiceDirThread.SaxMapperAction.this.item.dirNodeIpAddress = (stringValueHelper(attributes, "IpAddress") + ":" + port);
          }

          return this.nodeErrorCode;
        }
      };
      cmTag.track("Address", addressTag);

      // Maps the trimmed DirType text to a name at the element's end; "2" becomes
      // "ActiveDirectory", and anything outside "1" to "3", including empty text, becomes
      // "Unknown".
      typeTag = new PreCannedCmNodeTagTracker()
      {
        public int onEnd(String uri, String localName, String qName, CharArrayWriter buf)
        {
          super.onEnd(uri, localName, qName, buf);
          String value = buf.toString().trim();
          if (value.equals("1"))
            JServiceDirThread.SaxMapperAction.this.item.dirType = "Embedded";
          else if (value.equals("2"))
            JServiceDirThread.SaxMapperAction.this.item.dirType = "ActiveDirectory";
          else if (value.equals("3"))
            JServiceDirThread.SaxMapperAction.this.item.dirType = "NetscapeDirectory";
          else {
            JServiceDirThread.SaxMapperAction.this.item.dirType = "Unknown";
          }
          return this.nodeErrorCode;
        }
      };
      cmTag.track("DirType", typeTag);

      // The LdapConnError attribute is saved at the start tag because the status text it refines
      // is only available at the end tag.
      dirTag = new PreCannedCmNodeTagTracker()
      {
        String ldapConnError;

        public int onStart(String uri, String localName, String qName, Attributes attributes)
        {
          super.onStart(uri, localName, qName, attributes);
          this.ldapConnError = stringValueHelper(attributes, "LdapConnError");
          return this.nodeErrorCode;
        }

        public int onEnd(String uri, String localName, String qName, CharArrayWriter buf) {
          super.onEnd(uri, localName, qName, buf);
          String value = buf.toString().trim();
          // Non-numeric or empty text makes Integer.parseInt throw NumberFormatException, so none
          // of the branches below runs.
          int status = Integer.parseInt(value);

          // Status 0 means success; status 1 takes its detail from the LdapConnError attribute, so
          // text "1" with attribute "-1009" gives "Not Operational(Authentication failed)".
          if (status == 0) {
            JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Operational(Success)";
          } else if (status == 1) {
            if (this.ldapConnError.equals("-1000"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(LDAP Error)";
            else if (this.ldapConnError.equals("-1001"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(CM Node Error)";
            else if (this.ldapConnError.equals("-1002"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Open Registry Error)";
            else if (this.ldapConnError.equals("-1003"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Query Registry Error)";
            else if (this.ldapConnError.equals("-1004"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(LDAP INT Error)";
            else if (this.ldapConnError.equals("-1005"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "N/A(Publisher Node)";
            else if (this.ldapConnError.equals("-1006"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "N/A(NOT Embedded Directory)";
            else if (this.ldapConnError.equals("-1007"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Find Publisher Error)";
            else if (this.ldapConnError.equals("-1008"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Timeout Error)";
            else if (this.ldapConnError.equals("-1009"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Authentication failed)";
            else if (this.ldapConnError.equals("-1010"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Connect Registry Error)";
            else if (this.ldapConnError.equals("-1011"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Credential Error)";
            else
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Unknown)";
          }
          else {
            // Any other status uses the element text itself as the code and compares it as a
            // string, so "-1008" gives the timeout text while "-01008" parses but falls through to
            // Unknown; for "-1000" the attribute is appended, so attribute "5" gives "Not
            // Operational(LDAP Error, RC = 5)".
            if (value.equals("-1000"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = ("Not Operational(LDAP Error, RC = " + this.ldapConnError + ")");
            else if (value.equals("-1001"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(CM Node Error)";
            else if (value.equals("-1002"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Open Registry Error)";
            else if (value.equals("-1003"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Query Registry Error)";
            else if (value.equals("-1004"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(LDAP INT Error)";
            else if (value.equals("-1005"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "N/A(Publisher Node)";
            else if (value.equals("-1006"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "N/A(NOT Embedded Directory)";
            else if (value.equals("-1007"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Find Publisher Error)";
            else if (value.equals("-1008"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Timeout Error)";
            else if (value.equals("-1009"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Authentication failed)";
            else if (value.equals("-1010"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Connect Registry Error)";
            else if (value.equals("-1011"))
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Credential Error)";
            else {
              JServiceDirThread.SaxMapperAction.this.item.connectionStatus = "Not Operational(Unknown)";
            }
          }
          return this.nodeErrorCode;
        }
      };
      cmTag.track("ConnectionStatus", dirTag);

      // Follows the same scheme as the connection handler, using the LdapReplError attribute and
      // writing replicationStatus instead.
      replTag = new PreCannedCmNodeTagTracker()
      {
        String ldapReplError;

        public int onStart(String uri, String localName, String qName, Attributes attributes)
        {
          super.onStart(uri, localName, qName, attributes);
          this.ldapReplError = stringValueHelper(attributes, "LdapReplError");
          return this.nodeErrorCode;
        }

        public int onEnd(String uri, String localName, String qName, CharArrayWriter buf) {
          super.onEnd(uri, localName, qName, buf);
          String value = buf.toString().trim();
          // Throws NumberFormatException on empty or non-numeric text, exactly as the connection
          // handler does.
          int status = Integer.parseInt(value);

          if (status == 0) {
            JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Operational(Success)";
          } else if (status == 1) {
            if (this.ldapReplError.equals("-1000"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(LDAP Error)";
            else if (this.ldapReplError.equals("-1001"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(CM Node Error)";
            else if (this.ldapReplError.equals("-1002"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Open Registry Error)";
            else if (this.ldapReplError.equals("-1003"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Query Registry Error)";
            else if (this.ldapReplError.equals("-1004"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(LDAP INT Error)";
            else if (this.ldapReplError.equals("-1005"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "N/A(Publisher Node)";
            else if (this.ldapReplError.equals("-1006"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "N/A(NOT Embedded Directory)";
            else if (this.ldapReplError.equals("-1007"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Find Publisher Error)";
            else if (this.ldapReplError.equals("-1008"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Timeout Error)";
            else if (this.ldapReplError.equals("-1009"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Authentication failed)";
            else if (this.ldapReplError.equals("-1010"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Connect Registry Error)";
            else if (this.ldapReplError.equals("-1011"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Credential Error)";
            else
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Unknown)";
          }
          else {
            // Element text "-1000" shows the saved LdapReplError value as RC; the other codes map
            // to the same texts used for connection status.
            if (value.equals("-1000"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = ("Not Operational(LDAP Error, RC = " + this.ldapReplError + ")");
            else if (value.equals("-1001"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(CM Node Error)";
            else if (value.equals("-1002"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Open Registry Error)";
            else if (value.equals("-1003"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Query Registry Error)";
            else if (value.equals("-1004"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(LDAP INT Error)";
            else if (value.equals("-1005"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "N/A(Publisher Node)";
            else if (value.equals("-1006"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "N/A(NOT Embedded Directory)";
            else if (value.equals("-1007"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Find Publisher Error)";
            else if (value.equals("-1008"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Timeout Error)";
            else if (value.equals("-1009"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Authentication failed)";
            else if (value.equals("-1010"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Connect Registry Error)";
            else if (value.equals("-1011"))
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Credential Error)";
            else {
              JServiceDirThread.SaxMapperAction.this.item.replicationStatus = "Not Operational(Unknown)";
            }
          }
          return this.nodeErrorCode;
        }
      };
      cmTag.track("ReplicationStatus", replTag);
    }
  }

  /**
   * Per-node display record; all text fields start empty, and the parser fills them as the node's
   * child elements arrive.
   */
  class DirectoryStatus
  {
    String cmName;
    String dirNodeIpAddress;
    String dirType;
    String connectionStatus;
    String replicationStatus;
    /**
     * Last node error code seen for this node in a reply.
     */
    int nodeStatus = 0;

    DirectoryStatus(String name)
    {
      this.cmName = name;
      resetStatus();
    }

    /**
     * Clears only the four text fields; cmName and nodeStatus keep their values.
     */
    public void resetStatus() {
      this.dirNodeIpAddress = "";
      this.dirType = "";
      this.connectionStatus = "";
      this.replicationStatus = "";
    }
  }
}
