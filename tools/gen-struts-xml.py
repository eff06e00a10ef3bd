#!/usr/bin/env python3
"""Writes the admin web application's Struts 2 configuration,
001_com/src/main/webapp/WEB-INF/classes/struts.xml, from the action classes the build compiles.

Every public, non-abstract class named ...Action in com.cisco.ccm.admin.actions and
com.cisco.ccm.common.actions of the admin parts (001_com, 003_ccm, 007_ccm–010_forms) that is not on its part's left-out.txt gets
one action, named as the code's URLs name it (lower-camel class name without "Action",
e.g. PartitionEditAction -> partitionEdit, called as partitionEdit.do). Its results are the
string literals its class and its base classes return, mapped to the shared views:

  ...FindList            success/failure -> find/list view
  ...Edit (and others)   success/failure/input -> edit view
  ...Add                 (the page a new item starts on: the gateway's product) its results -> edit view
  ...Save, ...SaveReset  success -> the item's edit action with the saved key; failure -> edit view;
                         findList -> the item's find/list action (the edit or result view where
                         the item has no such action)
  ...Delete              success -> the item's find/list action (the result view where it has none);
                         failure -> its edit action (likewise)
  whousesme, whousesmedetail  success -> the dependency records view
  secure, error          global results (security page, error page)

A redirect to another action hands on the key as the code builds it: the action's key followed by
"?key=" in the URL as it stands, so that a key the action extends with further parameters
("pkid&fkDevice=...", "&product=17&protocol=2") arrives as those parameters; the save of an item whose
edit action reads its "param" (the feature configuration's feature id) hands that on too, and one that
sets a second key (setKey2) hands on key2.

Actions that read the item's form class from their static parameter "param" (the delete, reset,
activate and deactivate of the rows selected on a find/list page: Class.forName(getParam()))
get <param name="param"> with the form class the item's edit (or save) action is ModelDriven on.
An action that its own mapping gave a "param" of its page (MAPPING_PARAMS: the user group's edit) gets
that as its <param name="param">; a request's param replaces it.

It also writes, between the marked lines of the schema (006_ccm/src/main/resources/db/schema.sql),
the access rows of those pages: SecureRequestProcessorIntercepter lets a user open an action when one
of the typeresource rows of application 1 that the user's roles map (functionroleresourcemap) has a
prefix the action name starts with. Each action's page (its name less the suffix the code's
Constants.PROTECTED_FUNCTION_SUFFIX names: FindList, Edit, Save, Delete, ...) gets one typeresource
row with that prefix; actions of Constants.PUBLIC_ACTION need none. The schema maps the super users'
full-access role to every resource of application 1.

And the menu of the views (CCMMenuTag): its rows of treecontrolgroupnodes, between the marked lines
of the schema after the access rows, and their labels, between the marked lines of
resource/ApplicationResources (see write_menu_rows).

Run from the checkout's root:  python3 tools/gen-struts-xml.py
"""
import glob
import os
import re
import sys
from xml.sax.saxutils import escape

PARTS = ["001_com", "003_ccm", "007_ccm", "008_ccm", "009_actions", "010_forms"]
PACKAGES = ["com/cisco/ccm/admin/actions", "com/cisco/ccm/common/actions"]
OUT = "001_com/src/main/webapp/WEB-INF/classes/struts.xml"

FINDLIST_VIEW = "/WEB-INF/pages/findList.jsp"
EDIT_VIEW = "/WEB-INF/pages/edit.jsp"
RESULT_VIEW = "/WEB-INF/pages/result.jsp"
# the dependency records' summary and detail (WhousesmeAction, WhousesmedetailAction): their own view
DEPENDENCY_VIEW = "/WEB-INF/pages/whoUsesMe.jsp"

ITEM_SUFFIXES = ["FLDeleteSelected", "FindList", "Edit", "SaveReset", "Save", "Delete", "Add"]

# results that name the page of another action by a name of their own, where no action has that
# name: GatewayEditAction's gateway kinds (the kind's edit page; an MGCP T1 port first chooses its
# protocol on the T1 gateway page, GatewayT1Action; analog access ports other than FXS/FXO are
# edited on the FXS/FXO page, whose handler keeps the analog access) and its phones
FORWARDS = {
    "gatewaymain": "gatewayMainEdit",
    "h323gateway": "gatewayH323Edit",
    "e1prigateway": "gatewayT1E1PriEdit",
    "t1prigateway": "gatewayT1E1PriEdit",
    "fxogateway": "gatewayFXSFXOEdit",
    "fxsgateway": "gatewayFXSFXOEdit",
    "analoggateway": "gatewayFXSFXOEdit",
    "t1casgateway": "gatewayT1CasEdit",
    "t1gateway": "gatewayT1",
    "brigateway": "gatewayBriEdit",
    "phone": "phoneEdit",
    # DeviceEditAction's device kinds (the page that edits a device of that class)
    "ctiRPEdit": "ctiRoutePointEdit",
    "gatekeeperEdit": "gateKeeperEdit",
    "mohEdit": "mohServerEdit",
    "vmEdit": "vmPortEdit",
    "routeListEdit": "routeListTwoEdit",
    "phonetemplate": "bulkphonetemplateEdit",
    "deviceProfiletemplate": "bulkudptemplateEdit",
    "remoteDestinationTemplate": "remoteDestinationTemplateEdit",
    "bulkremotedestinationprofiletemplate": "remoteDestinationTemplateEdit",
    # SuperCopySaveAction's phone template (the template's own page, as the device kind's)
    "successtemplate": "bulkphonetemplateEdit",
}

# actions whose page is a choice on the edit view (findList.properties ITEM.choose): the MGCP T1 port's
# PRI or CAS protocol (GatewayT1Action), and the self-provisioning page, an edit page under its own name
CHOICE_PAGES = {"gatewayT1", "selfProvisioning"}

# URLs the code names for an action under another name: WhoUsesMe's device rows (gendeviceEdit.do);
# the pages of phone and device profile templates (the phone and device profile pages under the name
# whose mapping parameter, or whose own name, tells their form handlers that the device is a template);
# the MTP list's delete and reset of the selected rows (MTPFL...SelectedAction) under its item's name (mtp);
# the lines and intercom lines of phone templates (the line pages under the name that tells their
# actions and form handlers the line is a template's); a default device profile's link on its page;
# the BLF speed dial's and directed call park's saves under the names their pages post to
ALIASES = {"gendeviceEdit": "deviceEdit", "defaultDeviceProfileEdit": "deviceProfileDefaultEdit",
           "defaultDeviceProfileSave": "deviceProfileDefaultSave",
           "bulkphonetemplateEdit": "phoneEdit", "bulkphonetemplateSave": "phoneSave",
           "bulkudptemplateEdit": "deviceProfileEdit", "bulkudptemplateSave": "deviceProfileSave",
           "mtpFLDeleteSelected": "mtpflDeleteSelected", "mtpFLResetSelected": "mtpflResetSelected",
           "bulklinetemplateEdit": "directoryNumberEdit", "bulklinetemplateSave": "directoryNumberSave",
           "bulklinetemplateDelete": "directoryNumberDelete",
           "bulkintercomdirectorynumberEdit": "intercomDirectoryNumberEdit",
           "bulkintercomdirectorynumberSave": "intercomDirectoryNumberSave",
           "bulkintercomdirectorynumberDelete": "intercomDirectoryNumberDelete",
           "blfSpeeddialSave": "blfSpeeddialPhoneRelatedFeaturesSave",
           "blfDirectedCallparkSave": "blfDirectedCallparkPhoneRelatedFeaturesSave"}
# the single sign-on wizard's steps under the names their code calls them by (SAMLSingleSignOnConfigurationAction
# checks "/samlSingleSignOnConfigurationWizard", …Action2 "…Wizard2"; …Action3 and …ActionPre named alike),
# where one class per name would keep only the first
CALLED = {"samlSingleSignOnConfigurationWizard": "SAMLSingleSignOnConfigurationAction",
          "samlSingleSignOnConfigurationWizard2": "SAMLSingleSignOnConfigurationAction2",
          "samlSingleSignOnConfigurationWizard3": "SAMLSingleSignOnConfigurationAction3",
          "samlSingleSignOnConfigurationWizardPre": "SAMLSingleSignOnConfigurationActionPre"}
# the list-only items' forms (no edit or save action names them), which their Delete Selected deletes with
LIST_FORMS = {"universalLineTemplate": "UniversalLineTemplateForm", "commonDeviceTemplate": "CommonDeviceTemplateForm",
              "featureGroupTemplate": "FeatureGroupTemplateForm"}
# saves whose page is shown again rather than opened anew: the BLF pages' saves go back with the
# parameters the page was opened with (fkDevice, tkProduct), which its form does not post
SHOWN_AGAIN = {"blfSpeeddialSave", "blfDirectedCallparkSave"}
# a save whose own edit page only adds (a phone added from a template) goes on to the page of what it added
SAVED_ON = {"phoneAddSave": "phoneEdit"}
# the mapping parameter ("param") an action's own mapping gave it, where the action hands it to its form
# handler as the part of the item its page shows: the user group's page shows the group and its users
# ("user"; a request's param=role shows its roles); the phone page, given one, shows and saves the
# device as a phone template (PhoneFormHandler.select); the default device profile page shows and
# saves a model's default profile (DeviceProfileFormHandler.select)
MAPPING_PARAMS = {
    "userGroupEdit": "user",
    "bulkphonetemplateEdit": "bulkphonetemplate",
    "deviceProfileDefaultEdit": "isDefault", "defaultDeviceProfileEdit": "isDefault",
}

SCHEMA = "006_ccm/src/main/resources/db/schema.sql"
CONSTANTS = "003_ccm/src/main/java/com/cisco/ccm/admin/utilities/Constants.java"
ACCESS_BEGIN = "-- Access rows of the admin pages, one resource a page: written by tools/gen-struts-xml.py (begin)"
ACCESS_END = "-- (end of the access rows written by tools/gen-struts-xml.py)"
MENU_BEGIN = "-- Menu rows of the admin pages: written by tools/gen-struts-xml.py (begin)"
MENU_END = "-- (end of the menu rows written by tools/gen-struts-xml.py)"
BUNDLE = "001_com/src/main/resources/resource/ApplicationResources.properties"
BUNDLE_BEGIN = "# menu (begin): written by tools/gen-struts-xml.py"
BUNDLE_END = "# (end of menu)"
FINDLIST_PROPERTIES = "001_com/src/main/webapp/WEB-INF/pages/findList.properties"
# the menu's headers: the groups of pages of the schema's blocks, and bulkadmin (CCMMenuTag shows it
# on the publisher only), with their labels
MENU_GROUPS = [("phones", "Phones"), ("media", "Gateways, Trunks and Media Resources"), ("dialplan", "Dial Plan"),
               ("network", "Dial Rules, Clusters and Intercluster"), ("system", "System"), ("users", "Users"),
               ("licensing", "Licensing and Reports"), ("bulkadmin", "Bulk Administration")]
# the group of the items whose find/list neither a group block of findList.properties nor a table of
# a group block of the schema places, and of the pages with no find/list that stand alone (their
# edit page, opened with no key, or the action of that name: the confidential access level matrix's
# upload, the headset summary)
MENU_ITEMS = {
    "aarGroup": "system", "appUser": "users", "ccmGroup": "system", "cors": "system", "location": "system",
    "partition": "dialplan", "region": "system", "role": "users", "routeGroup": "dialplan", "user": "users",
    "userGroup": "users", "userRank": "users", "credentialPolicy": "users", "credentialPolicyDefault": "users",
    "dateTimeGroup": "system", "mohAudioManagement": "media", "pageLayoutPreference": "system",
    "samlSingleSignOn": "system", "licenseDevice": "licensing", "licenseDevices": "licensing",
    "basicLicenseDevice": "licensing", "advancedLicenseDevice": "licensing", "enhancedLicenseDevice": "licensing",
    "essentialLicenseDevice": "licensing", "premiumLicenseDevice": "licensing",
    "telepresenceLicenseDevice": "licensing", "gatewaySecurityProfile": "phones", "h323SecurityProfile": "phones",
    "sccpSecurityProfile": "phones", "sipPhoneSecurityProfile": "phones",
    "ccdRequestingSvcProfile": "network", "conferenceNow": "dialplan", "deviceDefaults": "phones",
    "emergencyLocationConfiguration": "network", "enterprisePhoneConfig": "phones", "fixedMohAudio": "media",
    "handoffMobility": "system", "httpProfile": "system", "ils": "network", "interclusterSvc": "network",
    "ldapAuth": "users", "ldapSystem": "users", "licensingReport": "licensing", "localRouteGroup": "dialplan",
    "mobileVoiceAccess": "system", "remoteObjectPartitionRule": "network", "serviceParam": "system",
    "calFileUpload": "system", "headsetInventorySummary": "phones",
    "cloudOnboarding": "system", "cloudOnboardingEmail": "system", "crossClusterUriConfig": "network",
    "deviceProfileDefault": "phones", "firmwareLoadInfo": "phones", "ldapSearchAgreement": "users",
    "selfProvisioning": "users",
}


def left_out(part):
    path = os.path.join(part, "left-out.txt")
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {line.strip() for line in f if line.strip()}


def url_name(base):
    """The name the code's URLs give a class: its first letter lower case, and a leading run of
    capitals (an abbreviation) lower case but its last letter when a lower-case one follows
    (AARGroup -> aarGroup, CCM -> ccm, SIPProfile -> sipProfile, ViPRServer -> viPRServer)."""
    m = re.match(r"^([A-Z]+)(.*)$", base)
    if not m:
        return base
    caps, rest = m.group(1), m.group(2)
    if len(caps) == 1 or not rest:
        return caps.lower() + rest
    if rest[0].islower():
        return caps[:-1].lower() + caps[-1] + rest
    return caps.lower() + rest


def method_bodies(src, method):
    """The text of each String method of a class whose name matches METHOD (up to the next member
    declaration)."""
    bodies = []
    for m in re.finditer(r"\bString\s+" + method + r"\s*\([^)]*\)[^{]*\{", src):
        rest = src[m.end():]
        nxt = re.search(r"\n[ \t]*(public|protected|private)\s", rest)
        bodies.append(rest[:nxt.start()] if nxt else rest)
    return bodies


def execute_bodies(src):
    """The text of each execute...() method of a class."""
    return method_bodies(src, r"execute\w*")


def kept_results(body, var):
    """The result names a method keeps in the variable it returns (state = "findList"; ... return state;)."""
    return re.findall(r'\b' + var + r'\s*=\s*"([A-Za-z][\w-]*)"\s*;', body)


def handler_results(handler, method):
    """The result names the form handler's method returns: the literals it returns or assigns to
    the variable it returns."""
    for part in PARTS:
        path = os.path.join(part, "src/main/java/com/cisco/ccm/admin/formhandlers", handler + ".java")
        if not os.path.exists(path) or "com/cisco/ccm/admin/formhandlers/" + handler + ".java" in left_out(part):
            continue
        with open(path, encoding="utf-8", errors="replace") as f:
            src = strip_comments(f.read())
        found = []
        for body in method_bodies(src, method):
            found += re.findall(r'\breturn\s+"([\w.-]+)"\s*;', body)
            for var in set(re.findall(r'\breturn\s+(\w+)\s*;', body)):
                found += kept_results(body, var)
        return found
    return []


def redirect(name, action, params=(("key", "key"),)):
    """A result that goes on to ACTION with the action's PARAMS ((request name, action property) ...)
    appended to the URL as they stand (not encoded: a key may carry further parameters)."""
    query = "&amp;".join("%s=${%s}" % p for p in params)
    return '      <result name="%s" type="redirect">%s.do?%s</result>' % (escape(name), action, query)


def strip_comments(src):
    src = re.sub(r"/\*.*?\*/", "", src, flags=re.S)
    return re.sub(r"//[^\n]*", "", src)


# a class that takes the item's form class from its "param": Class.forName(getParam()), or
# activateSelected(form, getParam(), request)
PARAM_FORM_CLASS = re.compile(r"Class\.forName\(\s*(this\.)?getParam\(\)|Selected\(\s*\w+\s*,\s*(this\.)?getParam\(\)")


def built_forms():
    """Simple name -> full name of the built classes of com.cisco.ccm.admin.forms (every part)."""
    forms = {}
    for folder in sorted(glob.glob("*/src/main/java/com/cisco/ccm/admin/forms")):
        part = folder.split("/")[0]
        out = left_out(part)
        for fn in sorted(os.listdir(folder)):
            if fn.endswith(".java") and fn.count(".") == 1 and "com/cisco/ccm/admin/forms/" + fn not in out:
                forms[fn[:-5]] = "com.cisco.ccm.admin.forms." + fn[:-5]
    return forms


def main():
    sources = {}   # class name -> (package, source text) of the built copy
    for part in PARTS:
        out = left_out(part)
        for pkg in PACKAGES:
            folder = os.path.join(part, "src/main/java", pkg)
            if not os.path.isdir(folder):
                continue
            for fn in sorted(os.listdir(folder)):
                if not fn.endswith(".java") or fn.count(".") != 1:
                    continue
                if pkg + "/" + fn in out:
                    continue
                with open(os.path.join(folder, fn), encoding="utf-8", errors="replace") as f:
                    sources[fn[:-5]] = (pkg.replace("/", "."), strip_comments(f.read()))

    def super_of(name):
        src = sources.get(name)
        if not src:
            return None
        m = re.search(r"\bclass\s+" + re.escape(name) + r"\b[^{]*?\bextends\s+([\w.]+)", src[1], re.S)
        return m.group(1).split(".")[-1] if m else None

    def returns(chain):
        found = []
        for name in chain:
            if name not in sources:
                break
            src = sources[name][1]
            literals = re.findall(r'\breturn\s+"([\w.-]+)"\s*;', src)
            # result names kept in a variable that is returned (state = "findList"; ... return state;)
            for body in execute_bodies(src):
                for var in set(re.findall(r'\breturn\s+(\w+)\s*;', body)):
                    literals += kept_results(body, var)
                    # a variable set to what a form handler's method returns (status = handler.register(...))
                    for method in re.findall(r'\b' + var + r'\s*=\s*[\w.]*?[Ff]orm[Hh]andler\s*\.\s*(\w+)\s*\(', body):
                        for handler in set(re.findall(r'\(\s*(\w+FormHandler)\s*\)', src)):
                            literals += handler_results(handler, method)
            for r in literals:
                if r not in found:
                    found.append(r)
        return found

    def ancestors(name):
        chain = []
        while name and name not in chain:
            chain.append(name)
            name = super_of(name)
        return chain

    extended = {super_of(name) for name in sources}
    actions = []
    for name, (pkg, src) in sorted(sources.items()):
        if not re.match(r"^\w+Action\d*$", name) or re.match(r"^Action\d*$", name):
            continue
        if not re.search(r"\bpublic\s+(final\s+)?class\s+" + re.escape(name) + r"\b", src):
            continue
        if re.search(r"\babstract\s+class\s+" + re.escape(name) + r"\b", src):
            continue
        chain = ancestors(name)
        # only Struts 2 actions (their base classes come from ActionSupport through BaseAction)
        if not any(c in ("BaseAction", "ActionSupport") for c in chain) and \
                not re.search(r"\bextends\s+(com\.opensymphony\.xwork2\.)?ActionSupport\b", src):
            continue
        # a base of other actions that has no form of its own is no page (genericEdit, baseEdit ...)
        if name in extended and not re.search(r"\bgetModel\s*\(\s*\)\s*\{\s*return\s+(?!null\b)", src):
            continue
        actions.append((name, pkg, chain))

    lines = []
    lines.append('<?xml version="1.0" encoding="UTF-8"?>')
    lines.append('<!DOCTYPE struts PUBLIC')
    lines.append('    "-//Apache Software Foundation//DTD Struts Configuration 2.5//EN"')
    lines.append('    "http://struts.apache.org/dtds/struts-2.5.dtd">')
    lines.append('<!-- Struts 2 configuration of the admin web application (context /ccmadmin, actions *.do).')
    lines.append('     Written by tools/gen-struts-xml.py from the action classes the build compiles: run it')
    lines.append('     again after files leave 001_com/003_ccm left-out lists. -->')
    lines.append('<struts>')
    lines.append('  <constant name="struts.action.extension" value="do"/>')
    lines.append('  <constant name="struts.devMode" value="false"/>')
    lines.append('  <constant name="struts.enable.DynamicMethodInvocation" value="false"/>')
    lines.append('  <constant name="struts.custom.i18n.resources" value="resource.ApplicationResources"/>')
    lines.append('  <constant name="struts.multipart.maxSize" value="52428800"/>')
    lines.append('')
    lines.append('  <package name="ccmadmin" namespace="/" extends="struts-default">')
    lines.append('    <interceptors>')
    lines.append('      <!-- the user\'s permission on the page (MLA access list), before anything else -->')
    lines.append('      <interceptor name="secureRequestProcessor" class="com.cisco.ccm.admin.servlets.SecureRequestProcessorIntercepter"/>')
    lines.append('      <interceptor-stack name="adminStack">')
    lines.append('        <interceptor-ref name="secureRequestProcessor"/>')
    lines.append('        <interceptor-ref name="defaultStack"/>')
    lines.append('      </interceptor-stack>')
    lines.append('    </interceptors>')
    lines.append('    <default-interceptor-ref name="adminStack"/>')
    lines.append('')
    lines.append('    <global-results>')
    lines.append('      <result name="secure">/security.jsp</result>')
    lines.append('      <result name="error">/WEB-INF/pages/error.jsp</result>')
    lines.append('      <result name="input">%s</result>' % EDIT_VIEW)
    lines.append('    </global-results>')
    lines.append('    <global-exception-mappings>')
    lines.append('      <exception-mapping exception="java.lang.Exception" result="error"/>')
    lines.append('    </global-exception-mappings>')
    lines.append('')
    lines.append('    <action name="showHome">')
    lines.append('      <result>/WEB-INF/pages/home.jsp</result>')
    lines.append('    </action>')
    lines.append('    <action name="noAuthorizationError">')
    lines.append('      <result>/WEB-INF/pages/noAccess.jsp</result>')
    lines.append('    </action>')
    lines.append('    <action name="noAccessError">')
    lines.append('      <result>/WEB-INF/pages/noAccess.jsp</result>')
    lines.append('    </action>')
    count = 0
    named = {}
    for name, pkg, chain in actions:
        base = re.sub(r"Action\d*$", "", name)
        action_name = url_name(base)
        # where two classes give one name (FooAction, FooAction3), the one without a number wins
        if action_name in named and re.search(r"Action$", named[action_name][0]):
            continue
        named[action_name] = (name, pkg, chain, base)
    named.update({a: named[to][:3] + (a[0].upper() + a[1:],) for a, to in ALIASES.items() if to in named})
    named.update({a: (c, sources[c][0], ancestors(c), a[0].upper() + a[1:]) for a, c in CALLED.items() if c in sources})
    forms = built_forms()

    def form_class_of(item):
        """The form class the item's edit (or save) action is ModelDriven on, if that is built."""
        for other in (item + "Edit", item + "Save", item + "SaveReset"):
            if other in named:
                m = re.search(r"\bModelDriven\s*<\s*([\w.]+)\s*>", sources[named[other][0]][1])
                if m and m.group(1).split(".")[-1] in forms:
                    return forms[m.group(1).split(".")[-1]]
        return forms.get(LIST_FORMS.get(item))

    with open(FINDLIST_PROPERTIES, encoding="utf-8") as f:
        item_keys = dict(re.findall(r"^(\w+)\.key=(\w+)", f.read(), re.M))
    params = 0
    for action_name in sorted(named):
        name, pkg, chain, base = named[action_name]
        kind = None
        item = None
        for suffix in ITEM_SUFFIXES:
            if base.endswith(suffix) and len(base) > len(suffix):
                # a save that also tells of the devices to reset is a save
                kind = "Save" if suffix == "SaveReset" else suffix
                item = action_name[:-len(suffix)]
                break
        if "GenericFindListAction3" in chain or "GenericFindListAction" in chain:
            kind = kind or "FindList"
        results = returns(chain)
        for r in ("success", "failure"):
            if r not in results:
                results.append(r)
        if action_name == "vohServerFLDeleteSelected":
            continue  # no form of its table stands in the tree (README): the list offers no Delete Selected
        lines.append('    <action name="%s" class="%s.%s">' % (action_name, pkg, name))
        m = re.match(r"^(\w+?)FL\w*Selected$", action_name)
        if m and any(PARAM_FORM_CLASS.search(sources[c][1]) for c in chain if c in sources):
            form_class = form_class_of(m.group(1))
            if form_class:
                lines.append('      <param name="param">%s</param>' % form_class)
                params += 1
        if action_name in MAPPING_PARAMS:
            lines.append('      <param name="param">%s</param>' % MAPPING_PARAMS[action_name])
        for r in results:
            if r in ("secure", "error"):
                continue
            if action_name == "logoff":
                # signed off: back to the start page, which asks to sign in again
                lines.append('      <result name="%s" type="redirect">/showHome.do</result>' % r)
            elif action_name in ("whousesme", "whousesmedetail") and r == "success":
                lines.append('      <result name="success">%s</result>' % DEPENDENCY_VIEW)
            elif r in named and r not in ("success", "failure", "input"):
                # a result named as another action goes on to that action with the key
                lines.append(redirect(r, r))
            elif FORWARDS.get(r) in named:
                lines.append(redirect(r, FORWARDS[r]))
            elif kind == "FindList" and r in ("success", "failure"):
                lines.append('      <result name="%s">%s</result>' % (r, FINDLIST_VIEW))
            elif kind == "Save" and r == "success" and item + "Edit" in named and action_name not in SHOWN_AGAIN:
                # the saved key under the name the edit action reads (the user rank's reads ?enum=)
                edit_src = sources[named[item + "Edit"][0]][1]
                key = "enum" if 'getParameter("enum")' in edit_src else "key"
                # or the one findList.properties names for the item (ITEM.key: the E911 messages' tkuserlocale)
                key = item_keys.get(item, key)
                handed = [(key, key)]
                # an edit action that takes a value from its "param" (featureId = getParam()) gets it back
                if re.search(r"=\s*(this\.)?getParam\(\)", edit_src):
                    handed.append(("param", "param"))
                # a second key the save sets for its edit page (setKey2: an advanced role's application)
                if re.search(r"\bsetKey2\(", sources[name][1]):
                    handed.append(("key2", "key2"))
                lines.append(redirect("success", SAVED_ON.get(action_name, item + "Edit"), handed))
            elif kind in ("Save", "Delete", "FLDeleteSelected") and r == "findList" and item + "FindList" in named:
                lines.append('      <result name="findList" type="redirectAction">%sFindList</result>' % item)
            elif kind == "Delete" and r == "success" and item + "FindList" in named:
                lines.append('      <result name="success" type="redirectAction">%sFindList</result>' % item)
            elif kind == "Delete" and r == "failure" and item + "Edit" in named:
                lines.append(redirect("failure", item + "Edit"))
            elif kind == "FLDeleteSelected" and r in ("success", "failure") and item + "FindList" in named:
                lines.append('      <result name="%s" type="redirectAction">%sFindList</result>' % (r, item))
            elif kind in ("Edit", "Save", "Add") or r in ("input",) or action_name in CHOICE_PAGES:
                lines.append('      <result name="%s">%s</result>' % (escape(r), EDIT_VIEW))
            else:
                lines.append('      <result name="%s">%s</result>' % (escape(r), RESULT_VIEW))
        lines.append('    </action>')
        count += 1
    lines.append('  </package>')
    lines.append('</struts>')
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, "w") as f:
        f.write("\n".join(lines) + "\n")
    print("%d actions written to %s (%d with their item's form class)" % (count, OUT, params))
    write_access_rows(named)
    write_menu_rows(named, sources)


def constant_list(src, name):
    """The string literals of the array NAME in Constants.java."""
    m = re.search(r"\b" + name + r"\s*=\s*\{(.*?)\}", src, re.S)
    return re.findall(r'"([^"]*)"', m.group(1)) if m else []


def words(base):
    """AARGroupFindList -> AAR Group Find List."""
    return " ".join(re.findall(r"[A-Z]+(?![a-z])|[A-Z]?[a-z0-9]+|[A-Z]+", base))


def write_access_rows(named):
    with open(CONSTANTS, encoding="utf-8", errors="replace") as f:
        src = strip_comments(f.read())
    public = {a.lower() for a in constant_list(src, "PUBLIC_ACTION_MUTABLE")}
    suffixes = sorted(constant_list(src, "PROTECTED_FUNCTION_SUFFIX_MUTABLE"), key=len, reverse=True)
    pages = {}   # prefix -> class base name less the suffix
    for action_name in sorted(named):
        if action_name.lower() in public:
            continue
        base = named[action_name][3]
        prefix = action_name
        for suffix in suffixes:
            if action_name.lower().endswith(suffix) and len(action_name) > len(suffix):
                prefix = action_name[:-len(suffix)]
                base = base[:-len(suffix)]
                break
        pages.setdefault(prefix, base)
    rows = []
    for prefix in sorted(pages):
        name = words(pages[prefix])
        moniker = "RESOURCE_" + "_".join(w.upper() for w in name.split())
        rows.append("    ('%s', '%s', '%s')" % (prefix, name[:100], moniker[:100]))
    block = ["-- (enum numbers follow the highest one present, above the sub-resources 1143-1151 the code names;",
             "-- a page whose prefix is there already is skipped)",
             "insert into typeresource (enum, name, moniker, prefix, tkapplication)",
             "    select (select greatest(max(enum), 1151) from typeresource) + row_number() over (order by v.prefix),",
             "        v.name, v.moniker, v.prefix, 1",
             "    from (values"]
    block.append(",\n".join(rows))
    block.append("    ) as v (prefix, name, moniker)")
    block.append("    where not exists (select 1 from typeresource t where t.prefix = v.prefix and t.tkapplication = 1);")
    replace_block(SCHEMA, ACCESS_BEGIN, ACCESS_END, block)
    print("%d pages' access rows written to %s" % (len(rows), SCHEMA))


def replace_block(path, begin, end, lines):
    with open(path) as f:
        text = f.read()
    start = text.index(begin)
    stop = text.index(end) + len(end)
    with open(path, "w") as f:
        f.write(text[:start] + "\n".join([begin] + lines + [end]) + text[stop:])


def grouped_lines(path, begin, end):
    """Each line of the file with the menu group of the marked block it stands in (None outside one)."""
    group = None
    with open(path) as f:
        for line in f:
            m = re.match(begin, line)
            if m or line.startswith(end):
                group = m.group(1) if m and m.group(1) in dict(MENU_GROUPS) else None
            yield group, line


def write_menu_rows(named, sources):
    """The menu's rows (treecontrolgroupnodes) and labels: under the root group ccmadmin a header per
    group of pages, under each an item per find/list (or stand-alone page of MENU_ITEMS), its group
    that of its lines in findList.properties, else that of the schema block making its table."""
    groups, tables, made = {}, {}, {}
    for group, line in grouped_lines(FINDLIST_PROPERTIES, r"# group (\w+) \(begin\)", "# (end of group"):
        m = re.match(r"(\w+)\.(\w+)=(\w*)", line)
        if m and group:
            groups.setdefault(m.group(1), group)
        if m and m.group(2) == "table":
            tables[m.group(1)] = m.group(3)
    for group, line in grouped_lines(SCHEMA, r"-- .*\(group (\w+), begin\)", "-- (end of group"):
        m = re.match(r"create table if not exists (\w+)", line)
        if m:
            made.setdefault(m.group(1), group)
    items = {}
    for action_name in sorted(named):
        if not action_name.endswith("FindList"):
            page = action_name if action_name in MENU_ITEMS else action_name[:-len("Edit")]
            if action_name in (page, page + "Edit") and page in MENU_ITEMS and page + "FindList" not in named:
                items[page] = (MENU_ITEMS[page], "/%s.do" % action_name, re.sub("Edit$", "", named[action_name][3]))
            continue
        item = action_name[:-len("FindList")]
        src = sources[named[action_name][0]][1]
        named_tables = [tables.get(item)] + re.findall(r'setAttribute\(\s*"table"\s*,\s*"(\w+)"', src) + \
            re.findall(r"(?i)\bfrom\s+(\w+)", src)
        group = "bulkadmin" if item.startswith("bulk") else groups.get(item) or MENU_ITEMS.get(item) or \
            next((made[t.lower()] for t in named_tables if t and made.get(t.lower())), None)
        if group is None:
            print("menu: no group of pages for %s, left out" % action_name)
            continue
        items[item] = (group, "/%s.do" % action_name, named[action_name][3][:-len("FindList")])
    rows, labels = [], []
    for order, (group, text) in enumerate(MENU_GROUPS, 1):
        rows.append("    ('ccmadmin', '%s', 'menu.%s', '', '', %d)" % (group, group, order))
        labels.append("menu.%s=%s" % (group, text))
        for order, item in enumerate(sorted(i for i in items if items[i][0] == group), 1):
            rows.append("    ('%s', '%s', 'menu.%s.%s', '%s', '', %d)" % (group, item, group, item, items[item][1], order))
            labels.append("menu.%s.%s=%s" % (group, item, words(items[item][2])))
    replace_block(SCHEMA, MENU_BEGIN, MENU_END, [
        "insert into treecontrolgroupnodes (groupname, nodename, label, action, target, displayorder) values",
        ",\n".join(rows), "    on conflict (groupname, nodename) do nothing;"])
    replace_block(BUNDLE, BUNDLE_BEGIN, BUNDLE_END, labels)
    print("%d menu items written to %s and %s" % (len(items), SCHEMA, BUNDLE))


if __name__ == "__main__":
    sys.exit(main())
