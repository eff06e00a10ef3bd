-- Tables of the configuration database, in their plainest form, for PostgreSQL
-- (the database layer's Informix tables, with the column types its readers
-- handle: varchar for text and pkids, integer/smallint/bigint for numbers and
-- enum keys, boolean for flags). Load with:
--   PGPASSWORD=ccm psql -h localhost -U ccm -d ccmdb -v ON_ERROR_STOP=1 -f schema.sql
-- Each statement ends with ';' at the end of a line; the file can be loaded
-- again (tables are created only when missing, rows only when missing).
-- A column added to a table here reaches an existing database through an
-- "alter table ... add column if not exists" line below the table.

-- Servers of the cluster; dbl Ping looks the local host up here by name.
create table if not exists processnode (
    pkid               varchar(36) primary key,
    name               varchar(255) not null unique,
    nodeid             integer not null default 2,
    description        varchar(128) default '',
    mac                varchar(12) default '',
    systemnode         boolean not null default false,
    tkprocessnoderole  integer not null default 1,
    tknodeusage        integer not null default 0,
    isactive           boolean not null default true,
    ipv6name           varchar(255) default ''
);
alter table processnode add column if not exists nodeid integer not null default 2;

-- Call processing servers (dbl ConnectorTest reads them by default).
create table if not exists callmanager (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    description        varchar(128) default '',
    fkprocessnode      varchar(36) references processnode(pkid)
);

-- Service parameters of each server.
create table if not exists processconfig (
    pkid               varchar(36) primary key,
    fkprocessnode      varchar(36),
    tkservice          integer not null default 0,
    paramname          varchar(50) not null,
    paramvalue         varchar(2048) default '',
    tkparam            integer not null default 0,
    description        varchar(128) default ''
);

-- Name/value pairs kept across restarts (upgrade state and the like).
create table if not exists scratch (
    pkid               varchar(36) primary key,
    name               varchar(100) not null,
    content            varchar(4000) default ''
);

-- Application users (the administrator of the first login is one).
create table if not exists applicationuser (
    pkid               varchar(36) primary key,
    name               varchar(128) not null unique,
    isstandard         boolean not null default false,
    userrank           integer not null default 1,
    fkmatrix_presence  varchar(36),
    acloobsubscription boolean not null default false,
    aclpresencesubscription boolean not null default false,
    aclallowreplace    boolean not null default false,
    acloodrefer        boolean not null default false,
    acldinreplace      boolean not null default false,
    acluserprivacy     boolean not null default false,
    isstandardenduser  boolean not null default false
);

-- End users.
create table if not exists enduser (
    pkid               varchar(36) primary key,
    userid             varchar(128) not null unique,
    firstname          varchar(64) default '',
    middlename         varchar(64) default '',
    lastname           varchar(64) default '',
    department         varchar(64) default '',
    telephonenumber    varchar(64) default '',
    mailid             varchar(255) default '',
    manager            varchar(128) default '',
    status             integer not null default 1,
    userrank           integer not null default 1,
    islocaluser        boolean not null default true,
    tkuserprofile      integer not null default 1
);
alter table enduser add column if not exists tkuserprofile integer not null default 1;

-- Passwords and PINs of users (one row a user and credential type).
create table if not exists credential (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36),
    fkapplicationuser  varchar(36),
    tkcredential       integer not null default 3,
    credentials        varchar(1024) default '',
    tkcredentialuser   integer not null default 1,
    timechanged        bigint not null default 0,
    imschangerequired  boolean not null default false,
    doesntexpire       boolean not null default false,
    timeadminlockout   bigint not null default 0,
    hackcount          integer not null default 0
);

-- Automated alternate routing groups and the dial prefixes between two groups.
create table if not exists aarneighborhood (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique
);

create table if not exists aardialprefixmatrix (
    pkid               varchar(36) primary key,
    fkaarneighborhood_from varchar(36) not null references aarneighborhood(pkid) on delete cascade,
    fkaarneighborhood_to   varchar(36) not null references aarneighborhood(pkid) on delete cascade,
    dialprefix         varchar(50) default ''
);

-- Which product/model supports which feature (read by DbRead, cached).
create table if not exists productsupportsfeature (
    pkid               varchar(36) primary key,
    tkproduct          integer not null default 0,
    tkmodel            integer not null default 0,
    tkdeviceprotocol   integer not null default 0,
    tksupportsfeature  integer not null default 0,
    param              varchar(255) default ''
);

-- Reports of the reports application: each report is put together from sources
-- (a class and method), in priority order.
create table if not exists grtreport (
    pkid               varchar(36) primary key,
    name               varchar(100),
    description        varchar(255),
    isstandard         boolean
);

create table if not exists grtsource (
    pkid               varchar(36) primary key,
    javaobj            varchar(100),
    javamethod         varchar(100)
);

create table if not exists grtreportsourcemap (
    pkid               varchar(36) primary key,
    fkgrtreport        varchar(36),
    fkgrtsource        varchar(36),
    sourceparam        varchar(255),
    priority           integer
);

-- Functions of the Informix database the SQL of the code calls.
create or replace function my_lower(text) returns text language sql immutable as $$ select lower($1) $$;
create or replace function nvl(anyelement, anyelement) returns anyelement language sql immutable as $$ select coalesce($1, $2) $$;
-- How many devices a change of the record (pkid, table) makes reset; this schema holds
-- no devices yet, so no change resets any.
create or replace function dblmultipledeviceresetcount(varchar, varchar) returns integer language sql stable as $$ select 0 $$;

-- Informix's long varchar type, used in casts (name::lvarchar) of the given SQL.
do $$ begin create domain lvarchar as text; exception when duplicate_object then null; end $$;

-- Error texts by number (database errors and administration errors).
create table if not exists typedberrors (
    enum               integer primary key,
    name               varchar(1024) not null default '',
    moniker            varchar(100) not null default ''
);

create table if not exists typeadminerror (
    enum               integer primary key,
    name               varchar(1024) not null default '',
    moniker            varchar(100) not null default ''
);

-- The data dictionary: tables and their fields (defaults, checks, validation).
create table if not exists typetableinfo (
    enum               integer primary key,
    tablename          varchar(50) not null,
    notmodifiable      boolean not null default false,
    description        varchar(255) default ''
);

create table if not exists typefieldinfo (
    enum               integer primary key,
    tktableinfo        integer not null,
    fieldname          varchar(50) not null,
    fieldtype          varchar(50) default '',
    length             integer not null default 0,
    defaultvalue       varchar(1024),
    nullallowed        boolean not null default true,
    notmodifiable      boolean not null default false,
    isunique           boolean not null default false,
    isindexed          boolean not null default false,
    isclustered        boolean not null default false,
    iscascadedelete    boolean not null default false,
    checkconstraint    varchar(1024) default '',
    validation         varchar(1024) default '',
    errormsg           varchar(1024) default '',
    dntype             integer not null default 0,
    migrationsource    varchar(255) default ''
);

-- Enterprise parameter defaults (processconfig rows override them).
create table if not exists processconfigdefaults (
    pkid               varchar(36) primary key,
    tkservice          integer not null default 0,
    paramname          varchar(50) not null,
    paramvalue         varchar(2048) default '',
    tkparam            integer not null default 0
);

-- Access control (MLA): user groups, roles, the resources (pages, by URL
-- prefix) a role may use and with which permission bits.
create table if not exists dirgroup (
    pkid               varchar(36) primary key,
    name               varchar(128) not null unique,
    isstandard         boolean not null default false,
    description        varchar(128) default ''
);

create table if not exists applicationuserdirgroupmap (
    pkid               varchar(36) primary key,
    fkapplicationuser  varchar(36) not null references applicationuser(pkid) on delete cascade,
    fkdirgroup         varchar(36) not null references dirgroup(pkid) on delete cascade
);

create table if not exists enduserdirgroupmap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fkdirgroup         varchar(36) not null references dirgroup(pkid) on delete cascade
);

create table if not exists functionrole (
    pkid               varchar(36) primary key,
    name               varchar(128) not null unique,
    isstandard         boolean not null default false,
    description        varchar(128) default ''
);

create table if not exists functionroledirgroupmap (
    pkid               varchar(36) primary key,
    fkfunctionrole     varchar(36) not null references functionrole(pkid) on delete cascade,
    fkdirgroup         varchar(36) not null references dirgroup(pkid) on delete cascade
);

create table if not exists typeresource (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null,
    prefix             varchar(1024) default '',
    tkapplication      integer not null default 0,
    iktyperesource_parent integer
);
alter table typeresource add column if not exists iktyperesource_parent integer;

create table if not exists functionroleresourcemap (
    pkid               varchar(36) primary key,
    fkfunctionrole     varchar(36) not null references functionrole(pkid) on delete cascade,
    tkresource         integer not null references typeresource(enum),
    permission         integer not null default 0
);

create table if not exists typeresourceaction (
    enum               integer primary key,
    name               varchar(100) not null,
    tkresource         integer not null,
    tkbitpos           integer not null default 0
);

-- The administrator of the first login.
insert into applicationuser (pkid, name, isstandard, userrank)
    select 'ad243d17-98b4-4118-8feb-5ff2e1b781ac', 'ccmadmin', true, 0
    where not exists (select 1 from applicationuser where name = 'ccmadmin');

-- The administrator is in the super users group.
insert into dirgroup (pkid, name, isstandard, description)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0001', 'Standard CCM Super Users', true, 'Super users'
    where not exists (select 1 from dirgroup where name = 'Standard CCM Super Users');
insert into applicationuserdirgroupmap (pkid, fkapplicationuser, fkdirgroup)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0002', au.pkid, dg.pkid
    from applicationuser au, dirgroup dg
    where au.name = 'ccmadmin' and dg.name = 'Standard CCM Super Users'
    and not exists (select 1 from applicationuserdirgroupmap m where m.fkapplicationuser = au.pkid and m.fkdirgroup = dg.pkid);

-- Domains allowed to make cross-origin requests (CorsForm, written by the generic form handler).
create table if not exists corsdomain (
    pkid               varchar(36) primary key,
    name               varchar(255) not null unique,
    description        varchar(255) default ''
);

-- Sign-in of the admin web application (the Tomcat realm of 001_com/src/main/webapp/META-INF/context.xml):
-- each application user's password credential (tkcredential 3, stored as the SHA-256 of the
-- password in hex) and the user groups it is in, which are its roles.
create or replace view realmuser as
    select au.name as username, c.credentials as password
    from applicationuser au join credential c on c.fkapplicationuser = au.pkid and c.tkcredential = 3;
create or replace view realmuserrole as
    select au.name as username, dg.name as rolename
    from applicationuser au
    join applicationuserdirgroupmap m on m.fkapplicationuser = au.pkid
    join dirgroup dg on dg.pkid = m.fkdirgroup;

-- The first-login password of the administrator ccmadmin: "ccmadmin" (change it after the first login).
insert into credential (pkid, fkapplicationuser, tkcredential, credentials, tkcredentialuser)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0003', au.pkid, 3,
        'dec70cd91d80fe66f716a7ffa738369101c6b96237630b42706771be4ea4f486', 2
    from applicationuser au
    where au.name = 'ccmadmin'
    and not exists (select 1 from credential c where c.fkapplicationuser = au.pkid and c.tkcredential = 3);

-- Route partitions (the admin pages' partition find/list, add, edit, delete); usage 99 is general.
create table if not exists routepartition (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    description        varchar(50) default '',
    fktimeschedule     varchar(36),
    tktimezone         integer,
    useoriginatingdevicetimezone boolean not null default false,
    tkpartitionusage   integer not null default 99
);

-- Access of the administrator (checked on every admin page by SecureRequestProcessorIntercepter
-- through MLA): the admin pages, by action name prefix (application 1, the admin web
-- application), in one role given to the super users group with read and update permission (3)
-- on every page of application 1.
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1001, 'AAR Group', 'RESOURCE_AAR_GROUP', 'aarGroup', 1
    where not exists (select 1 from typeresource where enum = 1001);
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1002, 'Partition', 'RESOURCE_PARTITION', 'partition', 1
    where not exists (select 1 from typeresource where enum = 1002);
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1003, 'Cross-Origin Resource Sharing', 'RESOURCE_CORS', 'cors', 1
    where not exists (select 1 from typeresource where enum = 1003);
-- Access rows of the admin pages, one resource a page: written by tools/gen-struts-xml.py (begin)
-- (enum numbers follow the highest one present; a page whose prefix is there already is skipped)
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select (select coalesce(max(enum), 1000) from typeresource) + row_number() over (order by v.prefix),
        v.name, v.moniker, v.prefix, 1
    from (values
    ('aarGroup', 'AAR Group', 'RESOURCE_AAR_GROUP'),
    ('activationCode', 'Activation Code', 'RESOURCE_ACTIVATION_CODE'),
    ('activationCodeExport', 'Activation Code Export', 'RESOURCE_ACTIVATION_CODE_EXPORT'),
    ('advancedLicenseDevice', 'Advanced License Device', 'RESOURCE_ADVANCED_LICENSE_DEVICE'),
    ('advancedLicenseUser', 'Advanced License User', 'RESOURCE_ADVANCED_LICENSE_USER'),
    ('advancedRole', 'Advanced Role', 'RESOURCE_ADVANCED_ROLE'),
    ('advertisedRoutePattern', 'Advertised Route Pattern', 'RESOURCE_ADVERTISED_ROUTE_PATTERN'),
    ('ann', 'Ann', 'RESOURCE_ANN'),
    ('annFLResetSelected', 'Ann FL Reset Selected', 'RESOURCE_ANN_FL_RESET_SELECTED'),
    ('announcement', 'Announcement', 'RESOURCE_ANNOUNCEMENT'),
    ('announcementFileUpload', 'Announcement File Upload', 'RESOURCE_ANNOUNCEMENT_FILE_UPLOAD'),
    ('appDialRules', 'App Dial Rules', 'RESOURCE_APP_DIAL_RULES'),
    ('appDialRulesTable', 'App Dial Rules Table', 'RESOURCE_APP_DIAL_RULES_TABLE'),
    ('appUser', 'App User', 'RESOURCE_APP_USER'),
    ('appUserCAPF', 'App User CAPF', 'RESOURCE_APP_USER_CAPF'),
    ('applicationServer', 'Application Server', 'RESOURCE_APPLICATION_SERVER'),
    ('audioCodecPref', 'Audio Codec Pref', 'RESOURCE_AUDIO_CODEC_PREF'),
    ('base', 'Base', 'RESOURCE_BASE'),
    ('baseLdap', 'Base Ldap', 'RESOURCE_BASE_LDAP'),
    ('basicLicenseDevice', 'Basic License Device', 'RESOURCE_BASIC_LICENSE_DEVICE'),
    ('basicLicenseUser', 'Basic License User', 'RESOURCE_BASIC_LICENSE_USER'),
    ('blfDirectedCallpark', 'BLF Directed Callpark', 'RESOURCE_BLF_DIRECTED_CALLPARK'),
    ('blfDirectedCallparkPhoneRelatedFeatures', 'BLF Directed Callpark Phone Related Features', 'RESOURCE_BLF_DIRECTED_CALLPARK_PHONE_RELATED_FEATURES'),
    ('blfSpeeddial', 'BLF Speeddial', 'RESOURCE_BLF_SPEEDDIAL'),
    ('blfSpeeddialPhoneRelatedFeatures', 'BLF Speeddial Phone Related Features', 'RESOURCE_BLF_SPEEDDIAL_PHONE_RELATED_FEATURES'),
    ('blockedLearnedPattern', 'Blocked Learned Pattern', 'RESOURCE_BLOCKED_LEARNED_PATTERN'),
    ('blockedPattern', 'Blocked Pattern', 'RESOURCE_BLOCKED_PATTERN'),
    ('bulkFileUpload', 'BULK File Upload', 'RESOURCE_BULK_FILE_UPLOAD'),
    ('bulkGeneric', 'Bulk Generic', 'RESOURCE_BULK_GENERIC'),
    ('bulkLineTemplate', 'BULK Line Template', 'RESOURCE_BULK_LINE_TEMPLATE'),
    ('bulkPhoneCreateFormat', 'Bulk Phone Create Format', 'RESOURCE_BULK_PHONE_CREATE_FORMAT'),
    ('bulkPhoneMigrate', 'BULK Phone Migrate', 'RESOURCE_BULK_PHONE_MIGRATE'),
    ('bulkRemoteDestinationProfileCreateFile', 'Bulk Remote Destination Profile Create File', 'RESOURCE_BULK_REMOTE_DESTINATION_PROFILE_CREATE_FILE'),
    ('bulkUdpCreateFormat', 'Bulk Udp Create Format', 'RESOURCE_BULK_UDP_CREATE_FORMAT'),
    ('bulkUserReset', 'Bulk User Reset', 'RESOURCE_BULK_USER_RESET'),
    ('bulkUserResetPwdPinCustom', 'Bulk User Reset Pwd Pin Custom', 'RESOURCE_BULK_USER_RESET_PWD_PIN_CUSTOM'),
    ('bulkUserTemplate', 'Bulk User Template', 'RESOURCE_BULK_USER_TEMPLATE'),
    ('calFileUpload', 'Cal File Upload', 'RESOURCE_CAL_FILE_UPLOAD'),
    ('callPark', 'Call Park', 'RESOURCE_CALL_PARK'),
    ('callPickupGroup', 'Call Pickup Group', 'RESOURCE_CALL_PICKUP_GROUP'),
    ('calledTransformationPattern', 'Called Transformation Pattern', 'RESOURCE_CALLED_TRANSFORMATION_PATTERN'),
    ('callerFilterDetail', 'Caller Filter Detail', 'RESOURCE_CALLER_FILTER_DETAIL'),
    ('callerFilterList', 'Caller Filter List', 'RESOURCE_CALLER_FILTER_LIST'),
    ('capassign', 'Capassign', 'RESOURCE_CAPASSIGN'),
    ('capassignAssign', 'Capassign Assign', 'RESOURCE_CAPASSIGN_ASSIGN'),
    ('capfFile', 'Capf File', 'RESOURCE_CAPF_FILE'),
    ('ccaProfile', 'CCA Profile', 'RESOURCE_CCA_PROFILE'),
    ('ccdAdvertisingSvcProfile', 'CCD Advertising Svc Profile', 'RESOURCE_CCD_ADVERTISING_SVC_PROFILE'),
    ('ccdAdvertisingSvcProfileServiceReset', 'CCD Advertising Svc Profile Service Reset', 'RESOURCE_CCD_ADVERTISING_SVC_PROFILE_SERVICE_RESET'),
    ('ccdPartition', 'CCD Partition', 'RESOURCE_CCD_PARTITION'),
    ('ccdRequestingSvcProfile', 'CCD Requesting Svc Profile', 'RESOURCE_CCD_REQUESTING_SVC_PROFILE'),
    ('ccdRequestingSvcProfileServiceReset', 'CCD Requesting Svc Profile Service Reset', 'RESOURCE_CCD_REQUESTING_SVC_PROFILE_SERVICE_RESET'),
    ('ccm', 'CCM', 'RESOURCE_CCM'),
    ('ccmGroup', 'CCM Group', 'RESOURCE_CCM_GROUP'),
    ('certificate', 'Certificate', 'RESOURCE_CERTIFICATE'),
    ('cloudOnboarding', 'Cloud Onboarding', 'RESOURCE_CLOUD_ONBOARDING'),
    ('cloudOnboardingEmail', 'Cloud Onboarding Email', 'RESOURCE_CLOUD_ONBOARDING_EMAIL'),
    ('cloudOnboardingEmailFinal', 'Cloud Onboarding Email Final', 'RESOURCE_CLOUD_ONBOARDING_EMAIL_FINAL'),
    ('cloudOnboardingGenerateVoucher', 'Cloud Onboarding Generate Voucher', 'RESOURCE_CLOUD_ONBOARDING_GENERATE_VOUCHER'),
    ('cmc', 'CMC', 'RESOURCE_CMC'),
    ('commonDeviceConfig', 'Common Device Config', 'RESOURCE_COMMON_DEVICE_CONFIG'),
    ('commonDeviceConfigDetail', 'Common Device Config Detail', 'RESOURCE_COMMON_DEVICE_CONFIG_DETAIL'),
    ('commonDeviceTemplate', 'Common Device Template', 'RESOURCE_COMMON_DEVICE_TEMPLATE'),
    ('commonPhoneConfig', 'Common Phone Config', 'RESOURCE_COMMON_PHONE_CONFIG'),
    ('commonPhoneConfigDetail', 'Common Phone Config Detail', 'RESOURCE_COMMON_PHONE_CONFIG_DETAIL'),
    ('concertoAddUser', 'Concerto Add User', 'RESOURCE_CONCERTO_ADD_USER'),
    ('confBridge', 'Conf Bridge', 'RESOURCE_CONF_BRIDGE'),
    ('confBridgeFLResetSelected', 'Conf Bridge FL Reset Selected', 'RESOURCE_CONF_BRIDGE_FL_RESET_SELECTED'),
    ('conferenceNow', 'Conference Now', 'RESOURCE_CONFERENCE_NOW'),
    ('cors', 'Cors', 'RESOURCE_CORS'),
    ('credential', 'Credential', 'RESOURCE_CREDENTIAL'),
    ('credentialPolicy', 'Credential Policy', 'RESOURCE_CREDENTIAL_POLICY'),
    ('credentialPolicyDefault', 'Credential Policy Default', 'RESOURCE_CREDENTIAL_POLICY_DEFAULT'),
    ('crossClusterUriConfig', 'Cross Cluster Uri Config', 'RESOURCE_CROSS_CLUSTER_URI_CONFIG'),
    ('css', 'CSS', 'RESOURCE_CSS'),
    ('ctiRoutePoint', 'Cti Route Point', 'RESOURCE_CTI_ROUTE_POINT'),
    ('cumaServerSecurityProfile', 'CUMA Server Security Profile', 'RESOURCE_CUMA_SERVER_SECURITY_PROFILE'),
    ('dateTimeGroup', 'Date Time Group', 'RESOURCE_DATE_TIME_GROUP'),
    ('dateTimeGroupSaveReset', 'Date Time Group Save Reset', 'RESOURCE_DATE_TIME_GROUP_SAVE_RESET'),
    ('defaultDeviceProfile', 'Default Device Profile', 'RESOURCE_DEFAULT_DEVICE_PROFILE'),
    ('devOperRpt', 'Dev Oper Rpt', 'RESOURCE_DEV_OPER_RPT'),
    ('device', 'Device', 'RESOURCE_DEVICE'),
    ('deviceConfiguration', 'Device Configuration', 'RESOURCE_DEVICE_CONFIGURATION'),
    ('deviceDefaults', 'Device Defaults', 'RESOURCE_DEVICE_DEFAULTS'),
    ('deviceLogin', 'Device Login', 'RESOURCE_DEVICE_LOGIN'),
    ('deviceMobilityGroup', 'Device Mobility Group', 'RESOURCE_DEVICE_MOBILITY_GROUP'),
    ('deviceMobilityInfo', 'Device Mobility Info', 'RESOURCE_DEVICE_MOBILITY_INFO'),
    ('deviceMobilityInfoDetail', 'Device Mobility Info Detail', 'RESOURCE_DEVICE_MOBILITY_INFO_DETAIL'),
    ('deviceOperation', 'Device Operation', 'RESOURCE_DEVICE_OPERATION'),
    ('devicePool', 'Device Pool', 'RESOURCE_DEVICE_POOL'),
    ('devicePoolFindList', 'Device Pool Find List', 'RESOURCE_DEVICE_POOL_FIND_LIST'),
    ('devicePoolSaveReset', 'Device Pool Save Reset', 'RESOURCE_DEVICE_POOL_SAVE_RESET'),
    ('deviceProfile', 'Device Profile', 'RESOURCE_DEVICE_PROFILE'),
    ('deviceProfileDefault', 'Device Profile Default', 'RESOURCE_DEVICE_PROFILE_DEFAULT'),
    ('deviceRemoteLogin', 'Device Remote Login', 'RESOURCE_DEVICE_REMOTE_LOGIN'),
    ('dhcp', 'Dhcp', 'RESOURCE_DHCP'),
    ('dhcpDeleteFLSelected', 'Dhcp Delete FL Selected', 'RESOURCE_DHCP_DELETE_FL_SELECTED'),
    ('dhcpSubnet', 'Dhcp Subnet', 'RESOURCE_DHCP_SUBNET'),
    ('dialPlan', 'Dial Plan', 'RESOURCE_DIAL_PLAN'),
    ('dialRules', 'Dial Rules', 'RESOURCE_DIAL_RULES'),
    ('dialRulesPattern', 'Dial Rules Pattern', 'RESOURCE_DIAL_RULES_PATTERN'),
    ('dialRulesPatternParam', 'Dial Rules Pattern Param', 'RESOURCE_DIAL_RULES_PATTERN_PARAM'),
    ('directCallPark', 'Direct Call Park', 'RESOURCE_DIRECT_CALL_PARK'),
    ('directory', 'Directory', 'RESOURCE_DIRECTORY'),
    ('directoryDialRules', 'Directory Dial Rules', 'RESOURCE_DIRECTORY_DIAL_RULES'),
    ('directoryDialRulesTable', 'Directory Dial Rules Table', 'RESOURCE_DIRECTORY_DIAL_RULES_TABLE'),
    ('directoryNumber', 'Directory Number', 'RESOURCE_DIRECTORY_NUMBER'),
    ('directoryNumberTracing', 'Directory Number Tracing', 'RESOURCE_DIRECTORY_NUMBER_TRACING'),
    ('downloadLocalUri', 'Download Local Uri', 'RESOURCE_DOWNLOAD_LOCAL_URI'),
    ('e911Messages', 'E 911 Messages', 'RESOURCE_E_911_MESSAGES'),
    ('elinGroup', 'Elin Group', 'RESOURCE_ELIN_GROUP'),
    ('emergencyLocationConfiguration', 'Emergency Location Configuration', 'RESOURCE_EMERGENCY_LOCATION_CONFIGURATION'),
    ('emergencyNotificationWizard', 'Emergency Notification Wizard', 'RESOURCE_EMERGENCY_NOTIFICATION_WIZARD'),
    ('emergencyNotificationWizardPopup', 'Emergency Notification Wizard Popup', 'RESOURCE_EMERGENCY_NOTIFICATION_WIZARD_POPUP'),
    ('endUserCAPF', 'End User CAPF', 'RESOURCE_END_USER_CAPF'),
    ('enhancedLicenseDevice', 'Enhanced License Device', 'RESOURCE_ENHANCED_LICENSE_DEVICE'),
    ('enhancedLicenseUser', 'Enhanced License User', 'RESOURCE_ENHANCED_LICENSE_USER'),
    ('enterprisePhoneConfig', 'Enterprise Phone Config', 'RESOURCE_ENTERPRISE_PHONE_CONFIG'),
    ('essentialLicenseDevice', 'Essential License Device', 'RESOURCE_ESSENTIAL_LICENSE_DEVICE'),
    ('essentialLicenseUser', 'Essential License User', 'RESOURCE_ESSENTIAL_LICENSE_USER'),
    ('expresswayCConfig', 'Expressway C Config', 'RESOURCE_EXPRESSWAY_C_CONFIG'),
    ('expresswayCConfigFLResetSelected', 'Expressway C Config FL Reset Selected', 'RESOURCE_EXPRESSWAY_C_CONFIG_FL_RESET_SELECTED'),
    ('externalCallControlProfile', 'External Call Control Profile', 'RESOURCE_EXTERNAL_CALL_CONTROL_PROFILE'),
    ('fac', 'FAC', 'RESOURCE_FAC'),
    ('fallbackProfile', 'Fallback Profile', 'RESOURCE_FALLBACK_PROFILE'),
    ('featureConfig', 'Feature Config', 'RESOURCE_FEATURE_CONFIG'),
    ('featureControlPolicy', 'Feature Control Policy', 'RESOURCE_FEATURE_CONTROL_POLICY'),
    ('featureGroupTemplate', 'Feature Group Template', 'RESOURCE_FEATURE_GROUP_TEMPLATE'),
    ('firmwareExLoadInfo', 'Firmware Ex Load Info', 'RESOURCE_FIRMWARE_EX_LOAD_INFO'),
    ('firmwareLoadInfo', 'Firmware Load Info', 'RESOURCE_FIRMWARE_LOAD_INFO'),
    ('fixedMohAudio', 'Fixed Moh Audio', 'RESOURCE_FIXED_MOH_AUDIO'),
    ('gateKeeper', 'Gate Keeper', 'RESOURCE_GATE_KEEPER'),
    ('gateKeeperFLResetSelected', 'Gate Keeper FL Reset Selected', 'RESOURCE_GATE_KEEPER_FL_RESET_SELECTED'),
    ('gateway', 'Gateway', 'RESOURCE_GATEWAY'),
    ('gatewayAdd', 'Gateway Add', 'RESOURCE_GATEWAY_ADD'),
    ('gatewayBri', 'Gateway Bri', 'RESOURCE_GATEWAY_BRI'),
    ('gatewayFXSFXO', 'Gateway FXSFXO', 'RESOURCE_GATEWAY_FXSFXO'),
    ('gatewayH323', 'Gateway H 323', 'RESOURCE_GATEWAY_H_323'),
    ('gatewayMain', 'Gateway Main', 'RESOURCE_GATEWAY_MAIN'),
    ('gatewayPort', 'Gateway Port', 'RESOURCE_GATEWAY_PORT'),
    ('gatewaySecurityProfile', 'Gateway Security Profile', 'RESOURCE_GATEWAY_SECURITY_PROFILE'),
    ('gatewayT1', 'Gateway T 1', 'RESOURCE_GATEWAY_T_1'),
    ('gatewayT1Cas', 'Gateway T 1 Cas', 'RESOURCE_GATEWAY_T_1_CAS'),
    ('gatewayT1E1Pri', 'Gateway T 1 E 1 Pri', 'RESOURCE_GATEWAY_T_1_E_1_PRI'),
    ('generatePRTDevices', 'Generate PRT Devices', 'RESOURCE_GENERATE_PRT_DEVICES'),
    ('generic', 'Generic', 'RESOURCE_GENERIC'),
    ('genericActivateLocalUser', 'Generic Activate Local User', 'RESOURCE_GENERIC_ACTIVATE_LOCAL_USER'),
    ('genericDeactivateLocalUser', 'Generic Deactivate Local User', 'RESOURCE_GENERIC_DEACTIVATE_LOCAL_USER'),
    ('genericDialogWindow', 'Generic Dialog Window', 'RESOURCE_GENERIC_DIALOG_WINDOW'),
    ('genericFLActivateLocalUsersSelected', 'Generic FL Activate Local Users Selected', 'RESOURCE_GENERIC_FL_ACTIVATE_LOCAL_USERS_SELECTED'),
    ('genericFLDeactivateLocalUsersSelected', 'Generic FL Deactivate Local Users Selected', 'RESOURCE_GENERIC_FL_DEACTIVATE_LOCAL_USERS_SELECTED'),
    ('genericFLResetSelected', 'Generic FL Reset Selected', 'RESOURCE_GENERIC_FL_RESET_SELECTED'),
    ('genericReset', 'Generic Reset', 'RESOURCE_GENERIC_RESET'),
    ('genericSaveReset', 'Generic Save Reset', 'RESOURCE_GENERIC_SAVE_RESET'),
    ('genericServiceReset', 'Generic Service Reset', 'RESOURCE_GENERIC_SERVICE_RESET'),
    ('geolocation', 'Geolocation', 'RESOURCE_GEOLOCATION'),
    ('geolocationFilter', 'Geolocation Filter', 'RESOURCE_GEOLOCATION_FILTER'),
    ('geolocationPolicy', 'Geolocation Policy', 'RESOURCE_GEOLOCATION_POLICY'),
    ('h323SecurityProfile', 'H 323 Security Profile', 'RESOURCE_H_323_SECURITY_PROFILE'),
    ('handoffMobility', 'Handoff Mobility', 'RESOURCE_HANDOFF_MOBILITY'),
    ('headsetInventory', 'Headset Inventory', 'RESOURCE_HEADSET_INVENTORY'),
    ('headsetInventoryFindListNav', 'Headset Inventory Find List Nav', 'RESOURCE_HEADSET_INVENTORY_FIND_LIST_NAV'),
    ('headsetInventorySummary', 'Headset Inventory Summary', 'RESOURCE_HEADSET_INVENTORY_SUMMARY'),
    ('headsetTemplate', 'Headset Template', 'RESOURCE_HEADSET_TEMPLATE'),
    ('headsetTemplateApplyConfig', 'Headset Template Apply Config', 'RESOURCE_HEADSET_TEMPLATE_APPLY_CONFIG'),
    ('hostedDNGroup', 'Hosted DN Group', 'RESOURCE_HOSTED_DN_GROUP'),
    ('hostedDNPatternSaveFile', 'Hosted DN Pattern Save File', 'RESOURCE_HOSTED_DN_PATTERN_SAVE_FILE'),
    ('hostedDNPatterns', 'Hosted DN Patterns', 'RESOURCE_HOSTED_DN_PATTERNS'),
    ('hostedDNPatternsFileUpload', 'Hosted DN Patterns File Upload', 'RESOURCE_HOSTED_DN_PATTERNS_FILE_UPLOAD'),
    ('httpProfile', 'Http Profile', 'RESOURCE_HTTP_PROFILE'),
    ('huntList', 'Hunt List', 'RESOURCE_HUNT_LIST'),
    ('huntListDetail', 'Hunt List Detail', 'RESOURCE_HUNT_LIST_DETAIL'),
    ('huntPilot', 'Hunt Pilot', 'RESOURCE_HUNT_PILOT'),
    ('ils', 'ILS', 'RESOURCE_ILS'),
    ('importedDirectoryUri', 'Imported Directory Uri', 'RESOURCE_IMPORTED_DIRECTORY_URI'),
    ('importedDirectoryUriCatalog', 'Imported Directory Uri Catalog', 'RESOURCE_IMPORTED_DIRECTORY_URI_CATALOG'),
    ('importedPattern', 'Imported Pattern', 'RESOURCE_IMPORTED_PATTERN'),
    ('interclusterSvc', 'Intercluster Svc', 'RESOURCE_INTERCLUSTER_SVC'),
    ('intercomCallingSearchSpace', 'Intercom Calling Search Space', 'RESOURCE_INTERCOM_CALLING_SEARCH_SPACE'),
    ('intercomDirectoryNumber', 'Intercom Directory Number', 'RESOURCE_INTERCOM_DIRECTORY_NUMBER'),
    ('intercomRoutePartition', 'Intercom Route Partition', 'RESOURCE_INTERCOM_ROUTE_PARTITION'),
    ('intercomTranslation', 'Intercom Translation', 'RESOURCE_INTERCOM_TRANSLATION'),
    ('ipmaWizard', 'Ipma Wizard', 'RESOURCE_IPMA_WIZARD'),
    ('ivr', 'Ivr', 'RESOURCE_IVR'),
    ('ivrFLResetSelected', 'Ivr FL Reset Selected', 'RESOURCE_IVR_FL_RESET_SELECTED'),
    ('ldapAuth', 'Ldap Auth', 'RESOURCE_LDAP_AUTH'),
    ('ldapCustomFilter', 'Ldap Custom Filter', 'RESOURCE_LDAP_CUSTOM_FILTER'),
    ('ldapSearchAgreement', 'Ldap Search Agreement', 'RESOURCE_LDAP_SEARCH_AGREEMENT'),
    ('ldapSyncUserGroup', 'Ldap Sync User Group', 'RESOURCE_LDAP_SYNC_USER_GROUP'),
    ('ldapSystem', 'Ldap System', 'RESOURCE_LDAP_SYSTEM'),
    ('ldapSystemConfig', 'Ldap System Config', 'RESOURCE_LDAP_SYSTEM_CONFIG'),
    ('learnedAlternateNumber', 'Learned Alternate Number', 'RESOURCE_LEARNED_ALTERNATE_NUMBER'),
    ('learnedDirectoryUri', 'Learned Directory Uri', 'RESOURCE_LEARNED_DIRECTORY_URI'),
    ('learnedPattern', 'Learned Pattern', 'RESOURCE_LEARNED_PATTERN'),
    ('licenseDevice', 'License Device', 'RESOURCE_LICENSE_DEVICE'),
    ('licenseDevices', 'License Devices', 'RESOURCE_LICENSE_DEVICES'),
    ('licenseUser', 'License User', 'RESOURCE_LICENSE_USER'),
    ('licenseUsers', 'License Users', 'RESOURCE_LICENSE_USERS'),
    ('licensingDeregister', 'Licensing Deregister', 'RESOURCE_LICENSING_DEREGISTER'),
    ('licensingFileUpload', 'Licensing File Upload', 'RESOURCE_LICENSING_FILE_UPLOAD'),
    ('licensingRegister', 'Licensing Register', 'RESOURCE_LICENSING_REGISTER'),
    ('licensingRenewAuthorization', 'Licensing Renew Authorization', 'RESOURCE_LICENSING_RENEW_AUTHORIZATION'),
    ('licensingRenewRegistration', 'Licensing Renew Registration', 'RESOURCE_LICENSING_RENEW_REGISTRATION'),
    ('licensingReport', 'Licensing Report', 'RESOURCE_LICENSING_REPORT'),
    ('lineAppearance', 'Line Appearance', 'RESOURCE_LINE_APPEARANCE'),
    ('lineGroup', 'Line Group', 'RESOURCE_LINE_GROUP'),
    ('lineTemplate', 'Line Template', 'RESOURCE_LINE_TEMPLATE'),
    ('localRouteGroup', 'Local Route Group', 'RESOURCE_LOCAL_ROUTE_GROUP'),
    ('localRouteGroupDepRecords', 'Local Route Group Dep Records', 'RESOURCE_LOCAL_ROUTE_GROUP_DEP_RECORDS'),
    ('location', 'Location', 'RESOURCE_LOCATION'),
    ('locationBandWidthManager', 'Location Band Width Manager', 'RESOURCE_LOCATION_BAND_WIDTH_MANAGER'),
    ('locationBandwidthManagerHubGroup', 'Location Bandwidth Manager Hub Group', 'RESOURCE_LOCATION_BANDWIDTH_MANAGER_HUB_GROUP'),
    ('mediaRscList', 'Media Rsc List', 'RESOURCE_MEDIA_RSC_LIST'),
    ('meetMe', 'Meet Me', 'RESOURCE_MEET_ME'),
    ('messageWaiting', 'Message Waiting', 'RESOURCE_MESSAGE_WAITING'),
    ('mlppDomain', 'Mlpp Domain', 'RESOURCE_MLPP_DOMAIN'),
    ('mobileVoiceAccess', 'Mobile Voice Access', 'RESOURCE_MOBILE_VOICE_ACCESS'),
    ('mobilityEFA', 'Mobility EFA', 'RESOURCE_MOBILITY_EFA'),
    ('mobilityProfile', 'Mobility Profile', 'RESOURCE_MOBILITY_PROFILE'),
    ('mohAudio', 'MOH Audio', 'RESOURCE_MOH_AUDIO'),
    ('mohAudioFileUpload', 'MOH Audio File Upload', 'RESOURCE_MOH_AUDIO_FILE_UPLOAD'),
    ('mohAudioManagement', 'MOH Audio Management', 'RESOURCE_MOH_AUDIO_MANAGEMENT'),
    ('mohServer', 'MOH Server', 'RESOURCE_MOH_SERVER'),
    ('mohServerFLResetSelected', 'MOH Server FL Reset Selected', 'RESOURCE_MOH_SERVER_FL_RESET_SELECTED'),
    ('mrsrcGroup', 'MRSRC Group', 'RESOURCE_MRSRC_GROUP'),
    ('mtp', 'MTP', 'RESOURCE_MTP'),
    ('mtpflResetSelected', 'MTPFL Reset Selected', 'RESOURCE_MTPFL_RESET_SELECTED'),
    ('networkAccessProfile', 'Network Access Profile', 'RESOURCE_NETWORK_ACCESS_PROFILE'),
    ('ntpServer', 'Ntp Server', 'RESOURCE_NTP_SERVER'),
    ('numplan', 'Numplan', 'RESOURCE_NUMPLAN'),
    ('pageLayoutPreference', 'Page Layout Preference', 'RESOURCE_PAGE_LAYOUT_PREFERENCE'),
    ('partition', 'Partition', 'RESOURCE_PARTITION'),
    ('passwordUpdate', 'Password Update', 'RESOURCE_PASSWORD_UPDATE'),
    ('phone', 'Phone', 'RESOURCE_PHONE'),
    ('phoneActivationCode', 'Phone Activation Code', 'RESOURCE_PHONE_ACTIVATION_CODE'),
    ('phoneAdd', 'Phone Add', 'RESOURCE_PHONE_ADD'),
    ('phoneButtonLayout', 'Phone Button Layout', 'RESOURCE_PHONE_BUTTON_LAYOUT'),
    ('phoneDeviceProfile', 'Phone Device Profile', 'RESOURCE_PHONE_DEVICE_PROFILE'),
    ('phoneLogout', 'Phone Logout', 'RESOURCE_PHONE_LOGOUT'),
    ('phoneMigration', 'Phone Migration', 'RESOURCE_PHONE_MIGRATION'),
    ('phoneRelatedFeatures', 'Phone Related Features', 'RESOURCE_PHONE_RELATED_FEATURES'),
    ('phoneSecurityProfile', 'Phone Security Profile', 'RESOURCE_PHONE_SECURITY_PROFILE'),
    ('phoneServiceParameter', 'Phone Service Parameter', 'RESOURCE_PHONE_SERVICE_PARAMETER'),
    ('phoneServiceSubscribe', 'Phone Service Subscribe', 'RESOURCE_PHONE_SERVICE_SUBSCRIBE'),
    ('phoneServices', 'Phone Services', 'RESOURCE_PHONE_SERVICES'),
    ('phoneTemplate', 'Phone Template', 'RESOURCE_PHONE_TEMPLATE'),
    ('phoneVideoEndpointXConfigPull', 'Phone Video Endpoint X Config Pull', 'RESOURCE_PHONE_VIDEO_ENDPOINT_X_CONFIG_PULL'),
    ('physicalLocation', 'Physical Location', 'RESOURCE_PHYSICAL_LOCATION'),
    ('physicalLocationFilter', 'Physical Location Filter', 'RESOURCE_PHYSICAL_LOCATION_FILTER'),
    ('plugins', 'Plugins', 'RESOURCE_PLUGINS'),
    ('populateUtilityList', 'Populate Utility List', 'RESOURCE_POPULATE_UTILITY_LIST'),
    ('premiumLicenseDevice', 'Premium License Device', 'RESOURCE_PREMIUM_LICENSE_DEVICE'),
    ('premiumLicenseUser', 'Premium License User', 'RESOURCE_PREMIUM_LICENSE_USER'),
    ('presence', 'Presence', 'RESOURCE_PRESENCE'),
    ('presenceGroup', 'Presence Group', 'RESOURCE_PRESENCE_GROUP'),
    ('presenceLicenseUser', 'Presence License User', 'RESOURCE_PRESENCE_LICENSE_USER'),
    ('presenceRedundancyGroup', 'Presence Redundancy Group', 'RESOURCE_PRESENCE_REDUNDANCY_GROUP'),
    ('presenceRedundancyGroupHA', 'Presence Redundancy Group HA', 'RESOURCE_PRESENCE_REDUNDANCY_GROUP_HA'),
    ('presenceRedundancyGroupRefresh', 'Presence Redundancy Group Refresh', 'RESOURCE_PRESENCE_REDUNDANCY_GROUP_REFRESH'),
    ('presenceServerStatus', 'Presence Server Status', 'RESOURCE_PRESENCE_SERVER_STATUS'),
    ('presenceUserAssignment', 'Presence User Assignment', 'RESOURCE_PRESENCE_USER_ASSIGNMENT'),
    ('presenceUserAssignmentRebalance', 'Presence User Assignment Rebalance', 'RESOURCE_PRESENCE_USER_ASSIGNMENT_REBALANCE'),
    ('professionalLicenseUser', 'Professional License User', 'RESOURCE_PROFESSIONAL_LICENSE_USER'),
    ('recordingProfile', 'Recording Profile', 'RESOURCE_RECORDING_PROFILE'),
    ('region', 'Region', 'RESOURCE_REGION'),
    ('remoteCluster', 'Remote Cluster', 'RESOURCE_REMOTE_CLUSTER'),
    ('remoteClusterService', 'Remote Cluster Service', 'RESOURCE_REMOTE_CLUSTER_SERVICE'),
    ('remoteClusterServiceOverride', 'Remote Cluster Service Override', 'RESOURCE_REMOTE_CLUSTER_SERVICE_OVERRIDE'),
    ('remoteCommonInfo', 'Remote Common Info', 'RESOURCE_REMOTE_COMMON_INFO'),
    ('remoteDestination', 'Remote Destination', 'RESOURCE_REMOTE_DESTINATION'),
    ('remoteDestinationTemplate', 'Remote Destination Template', 'RESOURCE_REMOTE_DESTINATION_TEMPLATE'),
    ('remoteDeviceConfiguration', 'Remote Device Configuration', 'RESOURCE_REMOTE_DEVICE_CONFIGURATION'),
    ('remoteObjectPartitionRule', 'Remote Object Partition Rule', 'RESOURCE_REMOTE_OBJECT_PARTITION_RULE'),
    ('reorderPhoneButton', 'Reorder Phone Button', 'RESOURCE_REORDER_PHONE_BUTTON'),
    ('reset', 'Reset', 'RESOURCE_RESET'),
    ('resetAndApplyConfigMultipleDevices', 'Reset And Apply Config Multiple Devices', 'RESOURCE_RESET_AND_APPLY_CONFIG_MULTIPLE_DEVICES'),
    ('resetApplyConfigDevices', 'Reset Apply Config Devices', 'RESOURCE_RESET_APPLY_CONFIG_DEVICES'),
    ('resetApplyConfigMultipleDevices', 'Reset Apply Config Multiple Devices', 'RESOURCE_RESET_APPLY_CONFIG_MULTIPLE_DEVICES'),
    ('resetDevices', 'Reset Devices', 'RESOURCE_RESET_DEVICES'),
    ('resetMultipleDevices', 'Reset Multiple Devices', 'RESOURCE_RESET_MULTIPLE_DEVICES'),
    ('resourcePriorityNamespace', 'Resource Priority Namespace', 'RESOURCE_RESOURCE_PRIORITY_NAMESPACE'),
    ('resourcePriorityNamespaceList', 'Resource Priority Namespace List', 'RESOURCE_RESOURCE_PRIORITY_NAMESPACE_LIST'),
    ('resourcePriorityNamespaceSaveReset', 'Resource Priority Namespace Save Reset', 'RESOURCE_RESOURCE_PRIORITY_NAMESPACE_SAVE_RESET'),
    ('resyncLocation', 'Resync Location', 'RESOURCE_RESYNC_LOCATION'),
    ('role', 'Role', 'RESOURCE_ROLE'),
    ('routeFilter', 'Route Filter', 'RESOURCE_ROUTE_FILTER'),
    ('routeGroup', 'Route Group', 'RESOURCE_ROUTE_GROUP'),
    ('routeListTwo', 'Route List Two', 'RESOURCE_ROUTE_LIST_TWO'),
    ('routeListTwoDetail', 'Route List Two Detail', 'RESOURCE_ROUTE_LIST_TWO_DETAIL'),
    ('routePattern', 'Route Pattern', 'RESOURCE_ROUTE_PATTERN'),
    ('routePattern2', 'Route Pattern2', 'RESOURCE_ROUTE_PATTERN2'),
    ('routePatternFindListPopup', 'Route Pattern Find List Popup', 'RESOURCE_ROUTE_PATTERN_FIND_LIST_POPUP'),
    ('rpRpt', 'Rp Rpt', 'RESOURCE_RP_RPT'),
    ('rpRptFile', 'Rp Rpt File', 'RESOURCE_RP_RPT_FILE'),
    ('safForwarder', 'Saf Forwarder', 'RESOURCE_SAF_FORWARDER'),
    ('safSecurityProfile', 'SAF Security Profile', 'RESOURCE_SAF_SECURITY_PROFILE'),
    ('samlRecoveryUrl', 'saml Recovery Url', 'RESOURCE_SAML_RECOVERY_URL'),
    ('samlSingleSignOn', 'SAML Single Sign On', 'RESOURCE_SAML_SINGLE_SIGN_ON'),
    ('samlSingleSignOnConfiguration', 'SAML Single Sign On Configuration', 'RESOURCE_SAML_SINGLE_SIGN_ON_CONFIGURATION'),
    ('samlSingleSignOnMultiServerCert', 'SAML Single Sign On Multi Server Cert', 'RESOURCE_SAML_SINGLE_SIGN_ON_MULTI_SERVER_CERT'),
    ('samlSingleSignOnSelfSignedCert', 'SAML Single Sign On Self Signed Cert', 'RESOURCE_SAML_SINGLE_SIGN_ON_SELF_SIGNED_CERT'),
    ('samlSingleSignOnUpdateTestStatus', 'SAML Single Sign On Update Test Status', 'RESOURCE_SAML_SINGLE_SIGN_ON_UPDATE_TEST_STATUS'),
    ('sccpSecurityProfile', 'SCCP Security Profile', 'RESOURCE_SCCP_SECURITY_PROFILE'),
    ('sdpTransparency', 'SDP Transparency', 'RESOURCE_SDP_TRANSPARENCY'),
    ('sdpTransparencyProfile', 'SDP Transparency Profile', 'RESOURCE_SDP_TRANSPARENCY_PROFILE'),
    ('selfProvisioning', 'Self Provisioning', 'RESOURCE_SELF_PROVISIONING'),
    ('selfProvisioningApplyConfig', 'Self Provisioning Apply Config', 'RESOURCE_SELF_PROVISIONING_APPLY_CONFIG'),
    ('server', 'Server', 'RESOURCE_SERVER'),
    ('serviceParam', 'Service Param', 'RESOURCE_SERVICE_PARAM'),
    ('serviceParamReport', 'Service Param Report', 'RESOURCE_SERVICE_PARAM_REPORT'),
    ('serviceProfile', 'Service Profile', 'RESOURCE_SERVICE_PROFILE'),
    ('serviceUrl', 'Service Url', 'RESOURCE_SERVICE_URL'),
    ('sipNormalizationScript', 'SIP Normalization Script', 'RESOURCE_SIP_NORMALIZATION_SCRIPT'),
    ('sipNormalizationScriptImport', 'SIP Normalization Script Import', 'RESOURCE_SIP_NORMALIZATION_SCRIPT_IMPORT'),
    ('sipPhoneSecurityProfile', 'Sip Phone Security Profile', 'RESOURCE_SIP_PHONE_SECURITY_PROFILE'),
    ('sipProfile', 'SIP Profile', 'RESOURCE_SIP_PROFILE'),
    ('sipRealm', 'SIP Realm', 'RESOURCE_SIP_REALM'),
    ('sipRoutePattern', 'Sip Route Pattern', 'RESOURCE_SIP_ROUTE_PATTERN'),
    ('sipTrunkSecurityProfile', 'SIP Trunk Security Profile', 'RESOURCE_SIP_TRUNK_SECURITY_PROFILE'),
    ('softkeyLayout', 'Softkey Layout', 'RESOURCE_SOFTKEY_LAYOUT'),
    ('softkeyTemplate', 'Softkey Template', 'RESOURCE_SOFTKEY_TEMPLATE'),
    ('softkeyTemplateAddApp', 'Softkey Template Add App', 'RESOURCE_SOFTKEY_TEMPLATE_ADD_APP'),
    ('softkeyTemplateRemoveApp', 'Softkey Template Remove App', 'RESOURCE_SOFTKEY_TEMPLATE_REMOVE_APP'),
    ('speedDial', 'Speed Dial', 'RESOURCE_SPEED_DIAL'),
    ('srst', 'SRST', 'RESOURCE_SRST'),
    ('srstCertificate', 'SRST Certificate', 'RESOURCE_SRST_CERTIFICATE'),
    ('ssoFile', 'Sso File', 'RESOURCE_SSO_FILE'),
    ('superCopy', 'Super Copy', 'RESOURCE_SUPER_COPY'),
    ('superUser', 'Super User', 'RESOURCE_SUPER_USER'),
    ('switchesAccessPoint', 'Switches Access Point', 'RESOURCE_SWITCHES_ACCESS_POINT'),
    ('switchesAccessPointDA', 'Switches Access Point DA', 'RESOURCE_SWITCHES_ACCESS_POINT_DA'),
    ('switchesAccessPointEPFL', 'Switches Access Point EPFL', 'RESOURCE_SWITCHES_ACCESS_POINT_EPFL'),
    ('switchesAccessPointFLDeactivate', 'Switches Access Point FL Deactivate', 'RESOURCE_SWITCHES_ACCESS_POINT_FL_DEACTIVATE'),
    ('switchesAccessPointFLDeactivateSelected', 'Switches Access Point FL Deactivate Selected', 'RESOURCE_SWITCHES_ACCESS_POINT_FL_DEACTIVATE_SELECTED'),
    ('switchesAccessPointFLReactivate', 'Switches Access Point FL Reactivate', 'RESOURCE_SWITCHES_ACCESS_POINT_FL_REACTIVATE'),
    ('switchesAccessPointFLReactivateSelected', 'Switches Access Point FL Reactivate Selected', 'RESOURCE_SWITCHES_ACCESS_POINT_FL_REACTIVATE_SELECTED'),
    ('telepresenceLicenseDevice', 'Telepresence License Device', 'RESOURCE_TELEPRESENCE_LICENSE_DEVICE'),
    ('telepresenceLicenseUser', 'Telepresence License User', 'RESOURCE_TELEPRESENCE_LICENSE_USER'),
    ('timePeriod', 'Time Period', 'RESOURCE_TIME_PERIOD'),
    ('timeSchedule', 'Time Schedule', 'RESOURCE_TIME_SCHEDULE'),
    ('todAccess', 'Tod Access', 'RESOURCE_TOD_ACCESS'),
    ('transcoder', 'Transcoder', 'RESOURCE_TRANSCODER'),
    ('transcoderFLResetSelected', 'Transcoder FL Reset Selected', 'RESOURCE_TRANSCODER_FL_RESET_SELECTED'),
    ('transformationPattern', 'Transformation Pattern', 'RESOURCE_TRANSFORMATION_PATTERN'),
    ('transformationProfile', 'Transformation Profile', 'RESOURCE_TRANSFORMATION_PROFILE'),
    ('translation', 'Translation', 'RESOURCE_TRANSLATION'),
    ('trunk', 'Trunk', 'RESOURCE_TRUNK'),
    ('trunkFLResetSelected', 'Trunk FL Reset Selected', 'RESOURCE_TRUNK_FL_RESET_SELECTED'),
    ('ucService', 'Uc Service', 'RESOURCE_UC_SERVICE'),
    ('ucmAdmin', 'UCM Admin', 'RESOURCE_UCM_ADMIN'),
    ('universalLineTemplate', 'Universal Line Template', 'RESOURCE_UNIVERSAL_LINE_TEMPLATE'),
    ('uploadForm', 'Upload Form', 'RESOURCE_UPLOAD_FORM'),
    ('uploadStatus', 'Upload Status', 'RESOURCE_UPLOAD_STATUS'),
    ('user', 'User', 'RESOURCE_USER'),
    ('userDeleteConfirm', 'User Delete Confirm', 'RESOURCE_USER_DELETE_CONFIRM'),
    ('userDevAssoc', 'User Dev Assoc', 'RESOURCE_USER_DEV_ASSOC'),
    ('userGroup', 'User Group', 'RESOURCE_USER_GROUP'),
    ('userIpmaAsst', 'User Ipma Asst', 'RESOURCE_USER_IPMA_ASST'),
    ('userIpmaMgr', 'User Ipma Mgr', 'RESOURCE_USER_IPMA_MGR'),
    ('userLineAssoc', 'User Line Assoc', 'RESOURCE_USER_LINE_ASSOC'),
    ('userPriv', 'User Priv', 'RESOURCE_USER_PRIV'),
    ('userProfile', 'User Profile', 'RESOURCE_USER_PROFILE'),
    ('userRank', 'User Rank', 'RESOURCE_USER_RANK'),
    ('userUserProfileAssoc', 'User User Profile Assoc', 'RESOURCE_USER_USER_PROFILE_ASSOC'),
    ('validateServices', 'Validate Services', 'RESOURCE_VALIDATE_SERVICES'),
    ('viPRCCMExternalAddrList', 'Vi PRCCM External Addr List', 'RESOURCE_VI_PRCCM_EXTERNAL_ADDR_LIST'),
    ('viPREDot164Transformation', 'Vi PRE Dot164 Transformation', 'RESOURCE_VI_PRE_DOT164_TRANSFORMATION'),
    ('viPRExclDIDPattern', 'Vi PR Excl DID Pattern', 'RESOURCE_VI_PR_EXCL_DID_PATTERN'),
    ('viPRExclusionNumber', 'Vi PR Exclusion Number', 'RESOURCE_VI_PR_EXCLUSION_NUMBER'),
    ('viPRExclusionNumberGroup', 'Vi PR Exclusion Number Group', 'RESOURCE_VI_PR_EXCLUSION_NUMBER_GROUP'),
    ('viPRFirewall', 'Vi PR Firewall', 'RESOURCE_VI_PR_FIREWALL'),
    ('viPRLearnedNumber', 'Vi PR Learned Number', 'RESOURCE_VI_PR_LEARNED_NUMBER'),
    ('viPRLearnedNumberSaveSelected', 'Vi PR Learned Number Save Selected', 'RESOURCE_VI_PR_LEARNED_NUMBER_SAVE_SELECTED'),
    ('viPRPubDIDPattern', 'Vi PR Pub DID Pattern', 'RESOURCE_VI_PR_PUB_DID_PATTERN'),
    ('viPRPubDIDPatternGroup', 'Vi PR Pub DID Pattern Group', 'RESOURCE_VI_PR_PUB_DID_PATTERN_GROUP'),
    ('viPRPubDIDPatternGroupList', 'Vi PR Pub DID Pattern Group List', 'RESOURCE_VI_PR_PUB_DID_PATTERN_GROUP_LIST'),
    ('viPRRouteFilterElement', 'Vi PR Route Filter Element', 'RESOURCE_VI_PR_ROUTE_FILTER_ELEMENT'),
    ('viPRRouteFilterGroup', 'Vi PR Route Filter Group', 'RESOURCE_VI_PR_ROUTE_FILTER_GROUP'),
    ('viPRServer', 'Vi PR Server', 'RESOURCE_VI_PR_SERVER'),
    ('viPRService', 'Vi PR Service', 'RESOURCE_VI_PR_SERVICE'),
    ('viPRServiceSaveSelected', 'Vi PR Service Save Selected', 'RESOURCE_VI_PR_SERVICE_SAVE_SELECTED'),
    ('vmPilot', 'VM Pilot', 'RESOURCE_VM_PILOT'),
    ('vmPilotDefault', 'VM Pilot Default', 'RESOURCE_VM_PILOT_DEFAULT'),
    ('vmPort', 'VM Port', 'RESOURCE_VM_PORT'),
    ('vmPortWizard', 'VM Port Wizard', 'RESOURCE_VM_PORT_WIZARD'),
    ('vmProfile', 'VM Profile', 'RESOURCE_VM_PROFILE'),
    ('vohServer', 'VOH Server', 'RESOURCE_VOH_SERVER'),
    ('vpnGateway', 'Vpn Gateway', 'RESOURCE_VPN_GATEWAY'),
    ('vpnGroup', 'Vpn Group', 'RESOURCE_VPN_GROUP'),
    ('vpnProfile', 'Vpn Profile', 'RESOURCE_VPN_PROFILE'),
    ('wifiHotspotProfile', 'Wifi Hotspot Profile', 'RESOURCE_WIFI_HOTSPOT_PROFILE'),
    ('wirelessAccessPoint', 'Wireless Access Point', 'RESOURCE_WIRELESS_ACCESS_POINT'),
    ('wirelessAccessPointFLSyncSelected', 'Wireless Access Point FL Sync Selected', 'RESOURCE_WIRELESS_ACCESS_POINT_FL_SYNC_SELECTED'),
    ('wirelessAccessPointSync', 'Wireless Access Point Sync', 'RESOURCE_WIRELESS_ACCESS_POINT_SYNC'),
    ('wirelessLANProfile', 'Wireless LAN Profile', 'RESOURCE_WIRELESS_LAN_PROFILE'),
    ('wirelessLANProfileGroup', 'Wireless LAN Profile Group', 'RESOURCE_WIRELESS_LAN_PROFILE_GROUP')
    ) as v (prefix, name, moniker)
    where not exists (select 1 from typeresource t where t.prefix = v.prefix and t.tkapplication = 1);
-- (end of the access rows written by tools/gen-struts-xml.py)
insert into functionrole (pkid, name, isstandard, description)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0004', 'Standard Admin Full Access', true, 'Read and update of the administration pages'
    where not exists (select 1 from functionrole where name = 'Standard Admin Full Access');
insert into functionroledirgroupmap (pkid, fkfunctionrole, fkdirgroup)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0005', fr.pkid, dg.pkid
    from functionrole fr, dirgroup dg
    where fr.name = 'Standard Admin Full Access' and dg.name = 'Standard CCM Super Users'
    and not exists (select 1 from functionroledirgroupmap m where m.fkfunctionrole = fr.pkid and m.fkdirgroup = dg.pkid);
insert into functionroleresourcemap (pkid, fkfunctionrole, tkresource, permission)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c' || lpad(tr.enum::text, 4, '0'), fr.pkid, tr.enum, 3
    from functionrole fr, typeresource tr
    where fr.name = 'Standard Admin Full Access' and tr.tkapplication = 1
    and not exists (select 1 from functionroleresourcemap m where m.fkfunctionrole = fr.pkid and m.tkresource = tr.enum);

-- Cluster-wide settings by kind (tkglobalsetting; 51: the cross-origin preflight cache time, seconds).
create table if not exists globalsetting (
    pkid               varchar(36) primary key,
    tkglobalsetting    integer not null,
    settingvalue       varchar(255) default ''
);

-- Applications the access resources belong to (typeresource.tkapplication; the role pages show
-- their names); 1 is the admin web application (TypeApplication.APPLICATION_CCMADMIN).
create table if not exists typeapplication (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeapplication (enum, name, moniker)
    select 1, 'Administration', 'APPLICATION_CCMADMIN'
    where not exists (select 1 from typeapplication where enum = 1);

-- User ranks (the user rank pages: UserRankFormHandler reads and writes enum, name, description).
create table if not exists userrank (
    enum               integer primary key,
    name               varchar(50) not null unique,
    description        varchar(100) default ''
);

-- Date/time groups (the date/time group pages: the group, its date format, with "A" appended
-- for the 12-hour clock, and time zone; NTP servers are mapped to a group in selection order).
create table if not exists datetimesetting (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    datetemplate       varchar(10) not null default 'M/D/Y',
    tktimezone         integer not null
);
create table if not exists ntpserverdatetimesettingmap (
    pkid               varchar(36) primary key,
    fkdatetimesetting  varchar(36) not null references datetimesetting(pkid) on delete cascade,
    fkntpserver        varchar(36) not null,
    selectionorder     integer not null default 0
);

-- my_lower of a number column, as Informix lowers a number's text (DbRead.getIntCol/getStringCol
-- look a row up through my_lower(key column); the user rank's save checks its enum that way).
create or replace function my_lower(bigint) returns text language sql immutable as $$ select lower($1::text) $$;

-- Texts of the administration errors the pages report by number (AdminException; shown as
-- "[number] text" when the type table bundle has no line for the moniker).
insert into typeadminerror (enum, name, moniker)
    select 1013, 'Partition name cannot be empty', 'ADMIN_ERROR_EMPTY_PARTITION_NAME'
    where not exists (select 1 from typeadminerror where enum = 1013);

-- The directory (LDAP) settings, one row at most: the server type, whether users are synchronised
-- from the directory and the attribute that gives the user id (LdapSystemConfigForm, which the
-- directory pages build, and LdapUtil read them; with no row, synchronisation is off).
create table if not exists ldapsystemconfig (
    tkldapserver        integer not null default 2,
    syncenabled         boolean not null default false,
    useridattributename varchar(50) default ''
);
-- The kinds of user attribute a directory agreement maps (DirectoryForm lists those that are no
-- custom attribute), and per server type the directory's attribute names for each kind
-- (LdapSystemConfigForm.loadAttrValues).
create table if not exists typeldapserverattr (
    enum                  integer primary key,
    name                  varchar(50) not null,
    displayname           varchar(100) default '',
    displayed             boolean not null default true,
    tkcustomuserattribute integer
);
create table if not exists ldapserverattribute (
    tkldapserver        integer not null,
    tkldapserverattr    integer not null,
    dirobjectname       varchar(100) not null
);

-- Written languages and user locales (DbRelatedUtil.getLocaleCode: the locale whose written
-- language has the request's language code, for collated sorting; no row, no collation).
create table if not exists typelanguage (
    enum               integer primary key,
    name               varchar(100) not null,
    code               varchar(10) not null
);
create table if not exists typeuserlocale (
    enum               integer primary key,
    name               varchar(100) not null,
    languagelocalecode varchar(20) not null,
    tklanguage_written integer not null
);

-- The presence capabilities given to end users (the capability assignment pages: a row per user
-- with a capability, 't'/'f' flags; no row reads as neither).
create table if not exists enduserlicense (
    fkenduser          varchar(36) primary key references enduser(pkid) on delete cascade,
    enablecups         boolean not null default false,
    enablecupc         boolean not null default false
);

-- Bulk administration input data: the file formats of the bulk pages (data: the format's field
-- list; tkbatusage: file format or system file format; tkbatfunction: which bulk job it serves).
create table if not exists batinputdata (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    data               text default '',
    tkbatusage         integer not null,
    tkbatfunction      integer not null
);

-- Tables that the pages of several groups below read and write. Each starts with its key; the
-- columns are added by the groups that use them, "alter table ... add column if not exists" in
-- their own blocks (the same column from two groups is added once).
create table if not exists device (pkid varchar(36) primary key);
create table if not exists numplan (pkid varchar(36) primary key);
create table if not exists devicenumplanmap (pkid varchar(36) primary key);
create table if not exists callingsearchspace (pkid varchar(36) primary key);
create table if not exists callingsearchspacemember (pkid varchar(36) primary key);
create table if not exists devicepool (pkid varchar(36) primary key);
create table if not exists region (pkid varchar(36) primary key);
create table if not exists location (pkid varchar(36) primary key);
create table if not exists callmanagergroup (pkid varchar(36) primary key);
create table if not exists callmanagergroupmember (pkid varchar(36) primary key);
create table if not exists processnodeservice (pkid varchar(36) primary key);
create table if not exists licensingresourceusage (pkid varchar(36) primary key);
create table if not exists securityprofile (pkid varchar(36) primary key);
create table if not exists routelist (pkid varchar(36) primary key);
create table if not exists routegroup (pkid varchar(36) primary key);
create table if not exists mediaresourcegroup (pkid varchar(36) primary key);
create table if not exists mediaresourcelist (pkid varchar(36) primary key);
create table if not exists mohaudiosource (pkid varchar(36) primary key);
create table if not exists srst (pkid varchar(36) primary key);
create table if not exists featureconfig (pkid varchar(36) primary key);
create table if not exists secureconfig (pkid varchar(36) primary key);
create table if not exists applicationdialrule (pkid varchar(36) primary key);
create table if not exists appserver (pkid varchar(36) primary key);
create table if not exists enduserdevicemap (pkid varchar(36) primary key);
create table if not exists sipprofile (pkid varchar(36) primary key);
create table if not exists commondeviceconfig (pkid varchar(36) primary key);
create table if not exists commonphoneconfig (pkid varchar(36) primary key);
create table if not exists softkeytemplate (pkid varchar(36) primary key);
create table if not exists timeschedule (pkid varchar(36) primary key);
-- (end of the shared tables)

-- Type tables written by tools/gen-type-tables.py (begin)
create table if not exists typedistributealgorithm (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedistributealgorithm (enum, name, moniker) values
    (1, 'DA_TOP_DOWN', 'DA_TOP_DOWN'),
    (2, 'DA_CIRCULAR', 'DA_CIRCULAR'),
    (3, 'DA_LONGEST_IDLE_TIME', 'DA_LONGEST_IDLE_TIME'),
    (4, 'DA_BROADCAST', 'DA_BROADCAST')
    on conflict (enum) do nothing;
create table if not exists typeglobalsetting (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeglobalsetting (enum, name, moniker) values
    (1, 'GLOBAL_SETTING_MOBILITY_DEFAULT_EFA_DN_REF', 'GLOBAL_SETTING_MOBILITY_DEFAULT_EFA_DN_REF'),
    (2, 'GLOBAL_SETTING_DND_OPTION', 'GLOBAL_SETTING_DND_OPTION'),
    (3, 'GLOBAL_SETTING_DND_INCOMING_ALERT', 'GLOBAL_SETTING_DND_INCOMING_ALERT'),
    (4, 'GLOBAL_SETTING_SECURE_SHELL_USER', 'GLOBAL_SETTING_SECURE_SHELL_USER'),
    (5, 'GLOBAL_SETTING_SECURE_SHELL_PASSWORD', 'GLOBAL_SETTING_SECURE_SHELL_PASSWORD'),
    (6, 'GLOBAL_SETTING_CALLERID_DISPLAY_FORMAT', 'GLOBAL_SETTING_CALLERID_DISPLAY_FORMAT'),
    (7, 'GLOBAL_SETTING_LINE_TEXT_LABEL_FORMAT', 'GLOBAL_SETTING_LINE_TEXT_LABEL_FORMAT'),
    (8, 'GLOBAL_SETTING_DN_TRACE_FILE_SIZE', 'GLOBAL_SETTING_DN_TRACE_FILE_SIZE'),
    (9, 'GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER', 'GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER')
    on conflict (enum) do nothing;
create table if not exists typensfservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typensfservice (enum, name, moniker) values
    (1, 'NSF_SERVICE_ACCUNET', 'NSF_SERVICE_ACCUNET'),
    (2, 'NSF_SERVICE_BILLING_NUMBER_ONLY', 'NSF_SERVICE_BILLING_NUMBER_ONLY'),
    (3, 'NSF_SERVICE_BILLING_NUMBER_PREFERRED', 'NSF_SERVICE_BILLING_NUMBER_PREFERRED'),
    (4, 'NSF_SERVICE_CALLING_PARTY_NUMBER_ONLY', 'NSF_SERVICE_CALLING_PARTY_NUMBER_ONLY'),
    (5, 'NSF_SERVICE_CALLING_PARTY_NUMBER_PREFERRED', 'NSF_SERVICE_CALLING_PARTY_NUMBER_PREFERRED'),
    (6, 'NSF_SERVICE_FOREIGN_EXCHANGE', 'NSF_SERVICE_FOREIGN_EXCHANGE'),
    (7, 'NSF_SERVICE_FOREIGN_EXCHANGE_SELECTION', 'NSF_SERVICE_FOREIGN_EXCHANGE_SELECTION'),
    (8, 'NSF_SERVICE_INTERNATIONAL_LONG_DISTANCE_SERVICE', 'NSF_SERVICE_INTERNATIONAL_LONG_DISTANCE_SERVICE'),
    (9, 'NSF_SERVICE_INTERLATAOUTWATS', 'NSF_SERVICE_INTERLATAOUTWATS'),
    (10, 'NSF_SERVICE_INTRALATAOUTWATS', 'NSF_SERVICE_INTRALATAOUTWATS'),
    (11, 'NSF_SERVICE_LONG_DISTANCE_SERVICE', 'NSF_SERVICE_LONG_DISTANCE_SERVICE'),
    (12, 'NSF_SERVICE_MEGACOM', 'NSF_SERVICE_MEGACOM'),
    (13, 'NSF_SERVICE_NATL_ISDN_BANDED_OUTWATS', 'NSF_SERVICE_NATL_ISDN_BANDED_OUTWATS'),
    (14, 'NSF_SERVICE_NATL_ISDN_UNBANDED_OUTWATS', 'NSF_SERVICE_NATL_ISDN_UNBANDED_OUTWATS'),
    (15, 'NSF_SERVICE_OUTWATS_SELECTION', 'NSF_SERVICE_OUTWATS_SELECTION'),
    (16, 'NSF_SERVICE_PRIVATE', 'NSF_SERVICE_PRIVATE'),
    (17, 'NSF_SERVICE_PRIVATE_SELECTION', 'NSF_SERVICE_PRIVATE_SELECTION'),
    (18, 'NSF_SERVICE_SOFTWARE_DEFINED_NETWORK', 'NSF_SERVICE_SOFTWARE_DEFINED_NETWORK'),
    (19, 'NSF_SERVICE_CUT_THROUGH_TIE_TRUNK', 'NSF_SERVICE_CUT_THROUGH_TIE_TRUNK'),
    (20, 'NSF_SERVICE_SENDERIZED_TIE_TRUNK', 'NSF_SERVICE_SENDERIZED_TIE_TRUNK'),
    (21, 'NSF_SERVICE_CUT_THROUGH_TIE_TRUNK_SELECTION', 'NSF_SERVICE_CUT_THROUGH_TIE_TRUNK_SELECTION'),
    (22, 'NSF_SERVICE_SENDERIZED_TIE_TRUNK_SELECTION', 'NSF_SERVICE_SENDERIZED_TIE_TRUNK_SELECTION'),
    (23, 'NSF_SERVICE_ATT_WATS_BAND_SELECTION', 'NSF_SERVICE_ATT_WATS_BAND_SELECTION'),
    (24, 'NSF_SERVICE_DMS_WATS_BAND_SELECTION', 'NSF_SERVICE_DMS_WATS_BAND_SELECTION'),
    (25, 'NSF_SERVICE_WATS_MAXIMAL_SUBSCRIBED_BAND', 'NSF_SERVICE_WATS_MAXIMAL_SUBSCRIBED_BAND')
    on conflict (enum) do nothing;
create table if not exists typeoperator (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
create table if not exists typepatternusage (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typepatternusage (enum, name, moniker) values
    (0, 'PATTERN_CALL_PARK', 'PATTERN_CALL_PARK'),
    (1, 'PATTERN_CONF', 'PATTERN_CONF'),
    (2, 'PATTERN_DEVICE', 'PATTERN_DEVICE'),
    (3, 'PATTERN_TRANSLATION', 'PATTERN_TRANSLATION'),
    (4, 'PATTERN_CALL_PICK_UP_GROUP', 'PATTERN_CALL_PICK_UP_GROUP'),
    (5, 'PATTERN_ROUTE', 'PATTERN_ROUTE'),
    (6, 'PATTERN_MESSAGE_WAITING', 'PATTERN_MESSAGE_WAITING'),
    (7, 'PATTERN_HUNT_PILOT', 'PATTERN_HUNT_PILOT'),
    (8, 'PATTERN_VOICE_MAIL_PORT', 'PATTERN_VOICE_MAIL_PORT'),
    (9, 'PATTERN_ROUTE_DOMAIN', 'PATTERN_ROUTE_DOMAIN'),
    (10, 'PATTERN_ROUTE_IPNET', 'PATTERN_ROUTE_IPNET'),
    (11, 'PATTERN_DEVICE_TEMPLATE', 'PATTERN_DEVICE_TEMPLATE'),
    (12, 'PATTERN_DIRECTED_CALL_PARK', 'PATTERN_DIRECTED_CALL_PARK'),
    (13, 'PATTERN_DEVICE_INTERCOM', 'PATTERN_DEVICE_INTERCOM'),
    (14, 'PATTERN_TRANSLATION_INTERCOM', 'PATTERN_TRANSLATION_INTERCOM'),
    (15, 'PATTERN_TRANSLATION_CALLING_PARTY_NUMBER', 'PATTERN_TRANSLATION_CALLING_PARTY_NUMBER'),
    (16, 'PATTERN_MOBILITY_HANDOFF', 'PATTERN_MOBILITY_HANDOFF'),
    (17, 'PATTERN_MOBILITY_DTMF', 'PATTERN_MOBILITY_DTMF'),
    (18, 'PATTERN_MOBILITY_IVR', 'PATTERN_MOBILITY_IVR'),
    (19, 'PATTERN_DEVICE_INTERCOM_TEMPLATE', 'PATTERN_DEVICE_INTERCOM_TEMPLATE'),
    (20, 'PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER', 'PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER'),
    (21, 'PATTERN_LEARNED', 'PATTERN_LEARNED'),
    (22, 'PATTERN_ROUTE_URI', 'PATTERN_ROUTE_URI')
    on conflict (enum) do nothing;
create table if not exists typeqsig (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeqsig (enum, name, moniker) values
    (0, 'QSIG_NOT_SET', 'QSIG_NOT_SET'),
    (1, 'QSIG_ALL_PRI_QSIG', 'QSIG_ALL_PRI_QSIG'),
    (2, 'QSIG_MISCIBLE_MIX', 'QSIG_MISCIBLE_MIX'),
    (3, 'QSIG_H323', 'QSIG_H323'),
    (4, 'QSIG_MIXED_NONQSIG', 'QSIG_MIXED_NONQSIG'),
    (5, 'QSIG_INVALID_CONFIGURATION', 'QSIG_INVALID_CONFIGURATION'),
    (6, 'QSIG_ALL_SIP', 'QSIG_ALL_SIP'),
    (7, 'QSIG_MIXED_SIP', 'QSIG_MIXED_SIP')
    on conflict (enum) do nothing;
create table if not exists typesupportsfeature (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesupportsfeature (enum, name, moniker) values
    (1, 'SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES', 'SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES'),
    (2, 'SUPPORTS_FEATURE_LEGACY_DEVICE', 'SUPPORTS_FEATURE_LEGACY_DEVICE'),
    (3, 'SUPPORTS_FEATURE_HTTP_SERVER_ENABLED', 'SUPPORTS_FEATURE_HTTP_SERVER_ENABLED'),
    (4, 'SUPPORTS_FEATURE_MUSIC_ON_HOLD', 'SUPPORTS_FEATURE_MUSIC_ON_HOLD'),
    (5, 'SUPPORTS_FEATURE_DISABLE_RING', 'SUPPORTS_FEATURE_DISABLE_RING'),
    (6, 'SUPPORTS_FEATURE_CALL_WAITING', 'SUPPORTS_FEATURE_CALL_WAITING'),
    (7, 'SUPPORTS_FEATURE_AUTO_ANSWER', 'SUPPORTS_FEATURE_AUTO_ANSWER'),
    (8, 'SUPPORTS_FEATURE_SHARED_LINE_APPEARANCE', 'SUPPORTS_FEATURE_SHARED_LINE_APPEARANCE'),
    (9, 'SUPPORTS_FEATURE_EXTENSION_MOBILITY', 'SUPPORTS_FEATURE_EXTENSION_MOBILITY'),
    (10, 'SUPPORTS_FEATURE_SHOW_SPEEDDIAL_LABELS', 'SUPPORTS_FEATURE_SHOW_SPEEDDIAL_LABELS'),
    (11, 'SUPPORTS_FEATURE_SHOW_FORWARD_ON_FAILURE', 'SUPPORTS_FEATURE_SHOW_FORWARD_ON_FAILURE'),
    (12, 'SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD', 'SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD'),
    (13, 'SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE', 'SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE'),
    (14, 'SUPPORTS_FEATURE_MEDIA_RESOURCE_MANAGED', 'SUPPORTS_FEATURE_MEDIA_RESOURCE_MANAGED'),
    (15, 'SUPPORTS_FEATURE_CTI_CONTROLLED', 'SUPPORTS_FEATURE_CTI_CONTROLLED'),
    (16, 'SUPPORTS_FEATURE_PHONE_TEMP_IS_USER_MODIFIABLE', 'SUPPORTS_FEATURE_PHONE_TEMP_IS_USER_MODIFIABLE'),
    (17, 'SUPPORTS_FEATURE_LOCALIZATION', 'SUPPORTS_FEATURE_LOCALIZATION'),
    (18, 'SUPPORTS_FEATURE_HAS_SOFTKEY_TEMPLATE', 'SUPPORTS_FEATURE_HAS_SOFTKEY_TEMPLATE'),
    (19, 'SUPPORTS_FEATURE_MULTIPLE_PORT_TYPE_FOR_FXO_MODULE', 'SUPPORTS_FEATURE_MULTIPLE_PORT_TYPE_FOR_FXO_MODULE'),
    (20, 'SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY', 'SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY'),
    (21, 'SUPPORTS_FEATURE_AAR', 'SUPPORTS_FEATURE_AAR'),
    (22, 'SUPPORTS_FEATURE_NETWORK_HOLD', 'SUPPORTS_FEATURE_NETWORK_HOLD'),
    (23, 'SUPPORTS_FEATURE_USER_HOLD', 'SUPPORTS_FEATURE_USER_HOLD'),
    (24, 'SUPPORTS_FEATURE_MONITOR', 'SUPPORTS_FEATURE_MONITOR'),
    (25, 'SUPPORTS_FEATURE_RECORD', 'SUPPORTS_FEATURE_RECORD'),
    (26, 'SUPPORTS_FEATURE_AUTO_REGISTRATION', 'SUPPORTS_FEATURE_AUTO_REGISTRATION'),
    (27, 'SUPPORTS_FEATURE_USE_GENERIC_ICON', 'SUPPORTS_FEATURE_USE_GENERIC_ICON'),
    (28, 'SUPPORTS_FEATURE_MWL_POLICY', 'SUPPORTS_FEATURE_MWL_POLICY'),
    (29, 'SUPPORTS_FEATURE_LINE_TEXT_LABEL', 'SUPPORTS_FEATURE_LINE_TEXT_LABEL'),
    (30, 'SUPPORTS_FEATURE_MULTIPLE_CALL_DISPLAY', 'SUPPORTS_FEATURE_MULTIPLE_CALL_DISPLAY'),
    (31, 'SUPPORTS_FEATURE_ABBREVIATED_DIAL', 'SUPPORTS_FEATURE_ABBREVIATED_DIAL'),
    (32, 'SUPPORTS_FEATURE_BUILT_IN_BRIDGE', 'SUPPORTS_FEATURE_BUILT_IN_BRIDGE'),
    (33, 'SUPPORTS_FEATURE_MALICIOUS_CALL_ID', 'SUPPORTS_FEATURE_MALICIOUS_CALL_ID'),
    (34, 'SUPPORTS_FEATURE_MLPP', 'SUPPORTS_FEATURE_MLPP'),
    (35, 'SUPPORTS_FEATURE_PREEMPTION', 'SUPPORTS_FEATURE_PREEMPTION'),
    (36, 'SUPPORTS_FEATURE_BDI', 'SUPPORTS_FEATURE_BDI'),
    (37, 'SUPPORTS_FEATURE_VIDEO', 'SUPPORTS_FEATURE_VIDEO'),
    (38, 'SUPPORTS_FEATURE_SECURITY_AUTHENTICATION', 'SUPPORTS_FEATURE_SECURITY_AUTHENTICATION'),
    (39, 'SUPPORTS_FEATURE_SECURITY_ENCRYPTION', 'SUPPORTS_FEATURE_SECURITY_ENCRYPTION'),
    (40, 'SUPPORTS_FEATURE_ONLINE_USER_GUIDE', 'SUPPORTS_FEATURE_ONLINE_USER_GUIDE'),
    (41, 'SUPPORTS_SUMMIT_MTP_GW', 'SUPPORTS_SUMMIT_MTP_GW'),
    (42, 'SUPPORTS_FEATURE_EXPANSION_MODULE', 'SUPPORTS_FEATURE_EXPANSION_MODULE'),
    (43, 'SUPPORTS_FEATURE_PRIVACY', 'SUPPORTS_FEATURE_PRIVACY'),
    (44, 'SUPPORTS_FEATURE_IPMA', 'SUPPORTS_FEATURE_IPMA'),
    (45, 'SUPPORTS_FEATURE_V150_MODEM_RELAY_CAPABLE', 'SUPPORTS_FEATURE_V150_MODEM_RELAY_CAPABLE'),
    (46, 'SUPPORTS_FEATURE_HOSPITALITY', 'SUPPORTS_FEATURE_HOSPITALITY'),
    (47, 'SUPPORTS_FEATURE_MAX_CALL_LIMIT', 'SUPPORTS_FEATURE_MAX_CALL_LIMIT'),
    (48, 'SUPPORTS_FEATURE_MANUFACTURE_INSTALLED_CERTIFICATE', 'SUPPORTS_FEATURE_MANUFACTURE_INSTALLED_CERTIFICATE'),
    (49, 'SUPPORTS_FEATURE_PERFER_ALT_SCRIPT', 'SUPPORTS_FEATURE_PERFER_ALT_SCRIPT'),
    (50, 'SUPPORTS_FEATURE_KEYAUTHORITY', 'SUPPORTS_FEATURE_KEYAUTHORITY'),
    (51, 'SUPPORTS_FEATURE_FILEENCRYT', 'SUPPORTS_FEATURE_FILEENCRYT'),
    (52, 'SUPPORTS_FEATURE_SECURE_RTP', 'SUPPORTS_FEATURE_SECURE_RTP'),
    (53, 'SUPPORTS_FEATURE_BLF_SPEEDDIAL', 'SUPPORTS_FEATURE_BLF_SPEEDDIAL'),
    (54, 'SUPPORTS_FEATURE_URI', 'SUPPORTS_FEATURE_URI'),
    (55, 'SUPPORTS_FEATURE_DIGEST_AUTHENTICATION', 'SUPPORTS_FEATURE_DIGEST_AUTHENTICATION'),
    (56, 'SUPPORTS_FEATURE_SERVER_AUTH_TLS_BASIC', 'SUPPORTS_FEATURE_SERVER_AUTH_TLS_BASIC'),
    (57, 'SUPPORTS_FEATURE_MUTUAL_AUTH_TLS', 'SUPPORTS_FEATURE_MUTUAL_AUTH_TLS'),
    (59, 'SUPPORTS_FEATURE_CAPF', 'SUPPORTS_FEATURE_CAPF'),
    (60, 'SUPPORTS_FEATURE_REQUIRE_DTMF_RECEPTION', 'SUPPORTS_FEATURE_REQUIRE_DTMF_RECEPTION'),
    (61, 'SUPPORTS_FEATURE_RFC_2833_DISABLED', 'SUPPORTS_FEATURE_RFC_2833_DISABLED'),
    (62, 'SUPPORTS_FEATURE_BLF_SPEEDDIAL_URI', 'SUPPORTS_FEATURE_BLF_SPEEDDIAL_URI'),
    (63, 'SUPPORTS_FEATURE_SSH', 'SUPPORTS_FEATURE_SSH'),
    (64, 'SUPPORTS_FEATURE_SIP_DIAL_PLAN', 'SUPPORTS_FEATURE_SIP_DIAL_PLAN'),
    (65, 'SUPPORTS_FEATURE_TYPES_OF_TFTP_CONFIG_FILES', 'SUPPORTS_FEATURE_TYPES_OF_TFTP_CONFIG_FILES'),
    (66, 'SUPPORTS_FEATURE_PRESENCE_SUBSCRIPTION', 'SUPPORTS_FEATURE_PRESENCE_SUBSCRIPTION'),
    (67, 'SUPPORTS_FEATURE_SIP_TCP_SUPPORT', 'SUPPORTS_FEATURE_SIP_TCP_SUPPORT'),
    (68, 'SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE', 'SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE'),
    (69, 'SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE', 'SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE'),
    (70, 'SUPPORTS_HOLD_REVERSION', 'SUPPORTS_HOLD_REVERSION'),
    (71, 'SUPPORTS_FEATURE_INTERCOM', 'SUPPORTS_FEATURE_INTERCOM'),
    (72, 'SUPPORTS_FEATURE_DND', 'SUPPORTS_FEATURE_DND'),
    (73, 'SUPPORTS_FEATURE_AUDIBLE_MWI', 'SUPPORTS_FEATURE_AUDIBLE_MWI'),
    (74, 'SUPPORTS_FEATURE_DIGEST_PASSWORD_CACHING', 'SUPPORTS_FEATURE_DIGEST_PASSWORD_CACHING'),
    (75, 'SUPPORTS_FEATURE_MOBILITY', 'SUPPORTS_FEATURE_MOBILITY'),
    (76, 'SUPPORTS_FEATURE_DUAL_MODE', 'SUPPORTS_FEATURE_DUAL_MODE'),
    (77, 'SUPPORTS_FEATURE_AUTOMATIC_OUTBOUND_CALL_ROLLOVER', 'SUPPORTS_FEATURE_AUTOMATIC_OUTBOUND_CALL_ROLLOVER'),
    (78, 'SUPPORTS_FEATURE_JOIN_ACROSS_LINES', 'SUPPORTS_FEATURE_JOIN_ACROSS_LINES'),
    (79, 'SUPPORTS_FEATURE_SINGLE_BUTTON_BARGE', 'SUPPORTS_FEATURE_SINGLE_BUTTON_BARGE'),
    (80, 'SUPPORTS_FEATURE_PHONE_PERSONALIZATION', 'SUPPORTS_FEATURE_PHONE_PERSONALIZATION'),
    (81, 'SUPPORTS_FEATURE_SECURE_TONE', 'SUPPORTS_FEATURE_SECURE_TONE'),
    (82, 'SUPPORTS_FEATURE_KEM_7915_12', 'SUPPORTS_FEATURE_KEM_7915_12'),
    (83, 'SUPPORTS_FEATURE_KEM_7915_24', 'SUPPORTS_FEATURE_KEM_7915_24'),
    (84, 'SUPPORTS_FEATURE_KEM_7916_12', 'SUPPORTS_FEATURE_KEM_7916_12'),
    (85, 'SUPPORTS_FEATURE_KEM_7916_24', 'SUPPORTS_FEATURE_KEM_7916_24'),
    (86, 'SUPPORTS_FEATURE_KEM_MATRIX', 'SUPPORTS_FEATURE_KEM_MATRIX'),
    (87, 'SUPPORTS_FEATURE_ENHANCED_MWI', 'SUPPORTS_FEATURE_ENHANCED_MWI'),
    (88, 'SUPPORTS_FEATURE_EMCC', 'SUPPORTS_FEATURE_EMCC'),
    (89, 'SUPPORTS_FEATURE_APPLY_CONFIG', 'SUPPORTS_FEATURE_APPLY_CONFIG'),
    (90, 'SUPPORTS_FEATURE_ASSISTED_DCP', 'SUPPORTS_FEATURE_ASSISTED_DCP'),
    (91, 'SUPPORTS_FEATURE_MULTI_LEVEL_VENDOR_CONFIG', 'SUPPORTS_FEATURE_MULTI_LEVEL_VENDOR_CONFIG'),
    (92, 'SUPPORTS_FEATURE_LOG_MISSED_CALLS_OPTION', 'SUPPORTS_FEATURE_LOG_MISSED_CALLS_OPTION'),
    (93, 'SUPPORTS_FEATURE_HOTLINE', 'SUPPORTS_FEATURE_HOTLINE'),
    (94, 'SUPPORTS_FEATURE_ROUTE_CLASS_SIGNALING', 'SUPPORTS_FEATURE_ROUTE_CLASS_SIGNALING'),
    (95, 'SUPPORTS_FEATURE_CKEM_36', 'SUPPORTS_FEATURE_CKEM_36'),
    (96, 'SUPPORTS_FEATURE_CONNECTED_XFER_CONF', 'SUPPORTS_FEATURE_CONNECTED_XFER_CONF'),
    (97, 'SUPPORTS_FEATURE_INBOUND_CALLERID_ON_FXO_PORT', 'SUPPORTS_FEATURE_INBOUND_CALLERID_ON_FXO_PORT'),
    (98, 'SUPPORTS_FEATURE_SECURITY_BY_DEFAULT', 'SUPPORTS_FEATURE_SECURITY_BY_DEFAULT'),
    (99, 'SUPPORTS_FEATURE_RESTRICT_MAX_CALLS', 'SUPPORTS_FEATURE_RESTRICT_MAX_CALLS'),
    (100, 'SUPPORTS_FEATURE_DST_FORMAT', 'SUPPORTS_FEATURE_DST_FORMAT'),
    (101, 'SUPPORTS_FEATURE_VPN_CLIENT', 'SUPPORTS_FEATURE_VPN_CLIENT'),
    (102, 'SUPPORTS_FEATURE_GCLEAR', 'SUPPORTS_FEATURE_GCLEAR'),
    (103, 'SUPPORTS_FEATURE_FCP', 'SUPPORTS_FEATURE_FCP'),
    (104, 'SUPPORTS_FEATURE_TRUSTED_DEVICE', 'SUPPORTS_FEATURE_TRUSTED_DEVICE'),
    (105, 'SUPPORTS_FEATURE_DUAL_BANKED_FW', 'SUPPORTS_FEATURE_DUAL_BANKED_FW'),
    (106, 'SUPPORTS_FEATURE_MANDATORY_JOIN_ACROSS_LINES', 'SUPPORTS_FEATURE_MANDATORY_JOIN_ACROSS_LINES'),
    (107, 'SUPPORTS_FEATURE_MAXIMUM_AUTHNAME_LENGTH', 'SUPPORTS_FEATURE_MAXIMUM_AUTHNAME_LENGTH'),
    (109, 'SUPPORTS_FEATURE_MOBILITY_SIPLINE', 'SUPPORTS_FEATURE_MOBILITY_SIPLINE'),
    (111, 'SUPPORTS_FEATURE_VKEM_36', 'SUPPORTS_FEATURE_VKEM_36')
    on conflict (enum) do nothing;
-- (end of the type tables written by tools/gen-type-tables.py)

-- Pages of phones, device profiles, phone templates, services and security profiles, common phone and device configuration (group phones, begin)

-- (end of group phones)

-- Pages of gateways, trunks, media resources, voice mail, SIP profiles (group media, begin)

-- (end of group media)

-- Pages of the dial plan: directory numbers, route and translation patterns, hunting, calling search spaces, call park, meet-me, intercom, time (group dialplan, begin)

-- pkids the code leaves to the database (Informix newid()).
create or replace function newid() returns varchar language sql volatile as $$ select gen_random_uuid()::varchar $$;
-- A URI as stored and as shown or searched (the directory number's URIs and forward destinations);
-- this schema stores them as they are shown.
create or replace function uritopresentationformat(uri varchar) returns varchar language sql immutable as $$ select $1 $$;
create or replace function uritouisearch(uri varchar) returns varchar language sql immutable as $$ select $1 $$;

-- Directory numbers and patterns (numplan, shared: the columns of the pattern forms, written by name
-- through the generic form handlers: call park, directed call park, meet-me, conference now, message
-- waiting, route, SIP route, translation, intercom, transformation and hunt pilot patterns, and the
-- directory number's line settings); tkpatternusage tells the kinds apart.
alter table numplan add column if not exists dnorpattern varchar(255) default '';
alter table numplan add column if not exists description varchar(255) default '';
alter table numplan add column if not exists tkpatternusage integer;
alter table numplan add column if not exists fkroutepartition varchar(36);
alter table numplan add column if not exists fkcallmanager varchar(36);
alter table numplan add column if not exists alertingname varchar(255) default '';
alter table numplan add column if not exists alertingnameascii varchar(255) default '';
alter table numplan add column if not exists authorizationcoderequired boolean default false;
alter table numplan add column if not exists authorizationlevelrequired integer default 0;
alter table numplan add column if not exists clientcoderequired boolean default false;
alter table numplan add column if not exists blockenable boolean default false;
alter table numplan add column if not exists calledpartytransformationmask varchar(255) default '';
alter table numplan add column if not exists callingpartyprefixdigits varchar(255) default '';
alter table numplan add column if not exists callingpartytransformationmask varchar(255) default '';
alter table numplan add column if not exists prefixdigitsout varchar(255) default '';
alter table numplan add column if not exists deviceoverride boolean default false;
alter table numplan add column if not exists displayconnectedpartynumber boolean default false;
alter table numplan add column if not exists dnorpatternipv6 varchar(255) default '';
alter table numplan add column if not exists dontwaitforidtatsubsequenthops boolean default false;
alter table numplan add column if not exists fkaarneighborhood varchar(36);
alter table numplan add column if not exists fkdialplan varchar(36);
alter table numplan add column if not exists fkdigitdiscardinstruction varchar(36);
alter table numplan add column if not exists fkexternalcallcontrolprofile varchar(36);
alter table numplan add column if not exists fkresourceprioritynamespace varchar(36);
alter table numplan add column if not exists fkroutefilter varchar(36);
alter table numplan add column if not exists isemergencyservicenumber boolean default false;
alter table numplan add column if not exists ismessagewaitingon boolean default false;
alter table numplan add column if not exists mlpppreemptiondisabled boolean default false;
alter table numplan add column if not exists outsidedialtone boolean default false;
alter table numplan add column if not exists patternurgency boolean default false;
alter table numplan add column if not exists routenexthopbycgpn boolean default false;
alter table numplan add column if not exists supportoverlapsending boolean default false;
alter table numplan add column if not exists useoriginatorcss boolean default false;
alter table numplan add column if not exists revertdestination varchar(255) default '';
alter table numplan add column if not exists fkcallingsearchspace_revert varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_mwi varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_translation varchar(36);
alter table numplan add column if not exists tkdevicesecuritymode_minimumallowed integer;
alter table numplan add column if not exists tknetworklocation integer;
alter table numplan add column if not exists tknumberingplan_called integer;
alter table numplan add column if not exists tknumberingplan_calling integer;
alter table numplan add column if not exists tkpatternprecedence integer;
alter table numplan add column if not exists tkpatternrouteclass integer;
alter table numplan add column if not exists tkpresentationbit_callingline integer;
alter table numplan add column if not exists tkpresentationbit_callingname integer;
alter table numplan add column if not exists tkpresentationbit_connectedline integer;
alter table numplan add column if not exists tkpresentationbit_connectedname integer;
alter table numplan add column if not exists tkpriofnumber_called integer;
alter table numplan add column if not exists tkpriofnumber_calling integer;
alter table numplan add column if not exists tkreleasecausevalue integer;
alter table numplan add column if not exists tkstatus_usefullyqualcallingpartynum integer;
-- call forwarding of hunt pilots and directory numbers
alter table numplan add column if not exists cfbdestination varchar(255) default '';
alter table numplan add column if not exists cfbintdestination varchar(255) default '';
alter table numplan add column if not exists cfnadestination varchar(255) default '';
alter table numplan add column if not exists cfnaintdestination varchar(255) default '';
alter table numplan add column if not exists cfnaduration integer;
alter table numplan add column if not exists fkcallingsearchspace_cfb varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_cfbint varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_cfna varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_cfnaint varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_pkmonfwdnoret varchar(36);
alter table numplan add column if not exists parkmonforwardnoretrievedn varchar(255) default '';
alter table numplan add column if not exists pff_cfb boolean default false;
alter table numplan add column if not exists pff_cfna boolean default false;

-- the directory number's own settings (DirectoryNumberForm)
alter table numplan add column if not exists aardestinationmask varchar(255) default '';
alter table numplan add column if not exists aarkeepcallhistory boolean default false;
alter table numplan add column if not exists aarvoicemailenabled boolean default false;
alter table numplan add column if not exists allowcticontrolflag boolean default false;
alter table numplan add column if not exists calreference integer default -1;
alter table numplan add column if not exists tkcalmode integer;
alter table numplan add column if not exists nfkccaprofile_id integer;
alter table numplan add column if not exists cfaptdestination varchar(255) default '';
alter table numplan add column if not exists cfaptduration integer;
alter table numplan add column if not exists cfurdestination varchar(255) default '';
alter table numplan add column if not exists cfurintdestination varchar(255) default '';
alter table numplan add column if not exists pffdestination varchar(255) default '';
alter table numplan add column if not exists pffintdestination varchar(255) default '';
alter table numplan add column if not exists devicefailuredn varchar(255) default '';
alter table numplan add column if not exists cfbvoicemailenabled boolean default false;
alter table numplan add column if not exists cfbintvoicemailenabled boolean default false;
alter table numplan add column if not exists cfdfvoicemailenabled boolean default false;
alter table numplan add column if not exists cfnavoicemailenabled boolean default false;
alter table numplan add column if not exists cfnaintvoicemailenabled boolean default false;
alter table numplan add column if not exists cfurvoicemailenabled boolean default false;
alter table numplan add column if not exists cfurintvoicemailenabled boolean default false;
alter table numplan add column if not exists pffvoicemailenabled boolean default false;
alter table numplan add column if not exists pffintvoicemailenabled boolean default false;
alter table numplan add column if not exists externalpresentationname varchar(255) default '';
alter table numplan add column if not exists externalpresentationnumber varchar(255) default '';
alter table numplan add column if not exists isanonymous boolean default false;
alter table numplan add column if not exists iscallable boolean default false;
alter table numplan add column if not exists rejectanonymouscall boolean default false;
alter table numplan add column if not exists fkcallingsearchspace_cfapt varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_cfur varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_cfurint varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_devicefailure varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_pff varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_pffint varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_pkmonfwdnoretint varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_sharedlineappear varchar(36);
alter table numplan add column if not exists fkmatrix_presence varchar(36);
alter table numplan add column if not exists fkvoicemessagingprofile varchar(36);
alter table numplan add column if not exists hrduration integer;
alter table numplan add column if not exists hrinterval integer;
alter table numplan add column if not exists networkholdmohaudiosourceid integer;
alter table numplan add column if not exists userholdmohaudiosourceid integer;
alter table numplan add column if not exists parkmonforwardnoretrieveintdn varchar(255) default '';
alter table numplan add column if not exists parkmonforwardnoretrievevmenabled boolean default false;
alter table numplan add column if not exists parkmonforwardnoretrieveintvmenabled boolean default false;
alter table numplan add column if not exists parkmonreversiontimer integer;
alter table numplan add column if not exists tkautoanswer integer;
alter table numplan add column if not exists tkcfacssactivationpolicy integer;
alter table numplan add column if not exists tkpresentationbit integer;
alter table numplan add column if not exists tkstatus_partyentrancetone integer;
-- the intercom line's default device (IntercomDirectoryNumberForm)
alter table numplan add column if not exists fkdevice_intercomdefault varchar(36);
-- the directed call park's code range (DirectCallParkFindListAction lists rows without one)
alter table numplan add column if not exists iknumplan_parkcode varchar(36);

-- A directory number's call forward all (updated by the directory number page), its URIs and
-- alternate numbers, the app server (voice mail) it is mapped to and the end users of a line;
-- the rows of a number go with it when it is deleted.
create table if not exists callforwarddynamic (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    cfadestination     varchar(255) default '',
    cfavoicemailenabled boolean default false,
    fkcallingsearchspace_cfa varchar(36),
    fkcallingsearchspace_scfa varchar(36)
);
create table if not exists numplanuri (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    uri                varchar(255),
    fkroutepartition   varchar(36),
    isprimary          boolean default false,
    doroutebyroutestring boolean default false,
    fkendusernumplanmap varchar(36)
);
create table if not exists alternatenumber (
    pkid               varchar(36) primary key default newid(),
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    tkglobalnumber     integer,
    dnormask           varchar(255),
    dnderived          varchar(255),
    fkroutepartition   varchar(36),
    doroutebyroutestring boolean default false,
    doroutelocal       boolean default false,
    isurgent           boolean default false,
    isaar              boolean default false
);
alter table appserver add column if not exists name varchar(128);
alter table appserver add column if not exists tkappserver integer;
create table if not exists numplanappservermap (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    fkappserver        varchar(36),
    content            varchar(255) default ''
);
create table if not exists endusernumplanmap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36),
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    tkdnusage          integer default 1
);
create table if not exists devicenumplanmapendusermap (
    pkid               varchar(36) primary key,
    fkdevicenumplanmap varchar(36),
    fkenduser          varchar(36)
);

-- Which device (route list, gateway, hunt list, phone) a pattern or line routes to, and the hunt
-- pilot's external mask; the route and hunt pilot pages write one row each, numplanindex 0.
alter table devicenumplanmap add column if not exists fkdevice varchar(36);
alter table devicenumplanmap add column if not exists fknumplan varchar(36);
alter table devicenumplanmap add column if not exists numplanindex integer default 0;
alter table devicenumplanmap add column if not exists e164mask varchar(255) default '';

-- Calling search spaces (CSSForm, IntercomCallingSearchSpaceForm) and their partitions in search order.
alter table callingsearchspace add column if not exists name varchar(50);
alter table callingsearchspace add column if not exists description varchar(128) default '';
alter table callingsearchspace add column if not exists tkpartitionusage integer default 99;
alter table callingsearchspacemember add column if not exists fkcallingsearchspace varchar(36);
alter table callingsearchspacemember add column if not exists fkroutepartition varchar(36);
alter table callingsearchspacemember add column if not exists sortorder integer default 0;

-- Time schedules and the time periods they are made of (TimeScheduleForm, TimePeriodForm).
alter table timeschedule add column if not exists name varchar(50);
alter table timeschedule add column if not exists description varchar(128) default '';
alter table timeschedule add column if not exists fkenduser varchar(36);
alter table timeschedule add column if not exists ispublished boolean default false;
alter table timeschedule add column if not exists tktimeschedulecategory integer default 0;
create table if not exists timeperiod (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    fkenduser          varchar(36),
    ispublished        boolean default false,
    dayofmonth         integer default 0,
    dayofmonth_end     integer default 0,
    tkdayofweek_start  integer default 0,
    tkdayofweek_end    integer default 0,
    tkmonthofyear      integer default 0,
    tkmonthofyear_end  integer default 0,
    tktimeofday_start  integer default 0,
    tktimeofday_end    integer default 0
);
create table if not exists timescheduletimeperiodmap (
    pkid               varchar(36) primary key,
    fktimeschedule     varchar(36),
    fktimeperiod       varchar(36)
);

-- Hunt lists and route lists are devices (product 110 and 37) whose members, in selection order,
-- are line groups and route groups (routelist rows); HuntListForm and RouteListTwoForm write the
-- device's columns by name, new lists with QSIG variant 2.
alter table device add column if not exists name varchar(128);
alter table device add column if not exists description varchar(128) default '';
alter table device add column if not exists tkproduct integer;
alter table device add column if not exists tkmodel integer;
alter table device add column if not exists tkclass integer;
alter table device add column if not exists tkdeviceprotocol integer;
alter table device add column if not exists tkqsig integer default 2;
alter table device add column if not exists tkpreemption integer;
alter table device add column if not exists fkcallmanagergroup varchar(36);
-- the hunt list page warns when its call manager group has one member (HuntListFormHandler)
alter table callmanagergroupmember add column if not exists fkcallmanagergroup varchar(36);
alter table device add column if not exists fkcallingsearchspace varchar(36);
alter table device add column if not exists huntlistforvm boolean default false;
alter table device add column if not exists routelistenabled boolean default false;
alter table device add column if not exists runonallnodes boolean default false;
alter table routelist add column if not exists fkdevice varchar(36);
alter table routelist add column if not exists fkroutegroup varchar(36);
alter table routelist add column if not exists fklinegroup varchar(36);
alter table routelist add column if not exists selectionorder integer default 0;
alter table routelist add column if not exists fkdigitdiscardinstruction varchar(36);
alter table routelist add column if not exists fkcallingsearchspace varchar(36);
alter table routelist add column if not exists calledpartytransformationmask varchar(255) default '';
alter table routelist add column if not exists callingpartytransformationmask varchar(255) default '';
alter table routelist add column if not exists callingpartyprefixdigits varchar(255) default '';
alter table routelist add column if not exists prefixdigitsout varchar(255) default '';
alter table routelist add column if not exists tkstatus_usefullyqualcallingpartynum integer default 2;
alter table routelist add column if not exists tknumberingplan_called integer;
alter table routelist add column if not exists tknumberingplan_calling integer;
alter table routelist add column if not exists tkpriofnumber_called integer;
alter table routelist add column if not exists tkpriofnumber_calling integer;
alter table routegroup add column if not exists name varchar(50);
alter table routegroup add column if not exists tkdistributealgorithm integer default 2;
alter table routegroup add column if not exists islocalroutegroup boolean default false;

-- Line groups (LineGroupForm) and their member lines in selection order.
create table if not exists linegroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    rnareversiontimeout integer default 10,
    tkdistributealgorithm integer default 0,
    tkhuntalgorithm_busy integer default 0,
    tkhuntalgorithm_down integer default 0,
    tkhuntalgorithm_rna integer default 0,
    autologoffhuntmembers boolean default false
);
create table if not exists linegroupnumplanmap (
    pkid               varchar(36) primary key,
    fklinegroup        varchar(36),
    fknumplan          varchar(36),
    lineselectionorder integer default 0
);

-- Call pickup groups (CallPickupGroupFormHandler: the group, whose number and description are its
-- pickup number's in numplan, the groups it picks up for, in priority order) and the lines in them.
create table if not exists pickupgroup (
    pkid               varchar(36) primary key,
    name               varchar(100),
    fknumplan_pickup   varchar(36),
    tkpickupnotification integer default 0,
    pickupnotificationtimer integer default 6,
    callinginfoenabled boolean default false,
    calledinfoenabled  boolean default false
);
create table if not exists pickupgroupmember (
    pkid               varchar(36) primary key,
    fkpickupgroup_primary varchar(36) references pickupgroup(pkid) on delete cascade,
    fkpickupgroup_member varchar(36) references pickupgroup(pkid) on delete cascade,
    priority           integer default 1
);
create table if not exists pickupgrouplinemap (
    pkid               varchar(36) primary key,
    fkpickupgroup      varchar(36),
    fknumplan_line     varchar(36)
);

-- Queuing of a hunt pilot's calls (HuntPilotFormHandler: one row while queuing is on; it goes with
-- the pilot, whose delete leaves it to the database).
create table if not exists huntpilotqueue (
    pkid               varchar(36) primary key,
    fknumplan_pilot    varchar(36) references numplan(pkid) on delete cascade,
    networkholdmohaudiosourceid integer,
    maxcallersinqueue  integer default 32,
    queuefulldestination varchar(255) default '',
    fkcallingsearchspace_pilotqueuefull varchar(36),
    maxwaittimeinqueue integer default 900,
    maxwaittimedestination varchar(255) default '',
    fkcallingsearchspace_maxwaittime varchar(36),
    noagentdestination varchar(255) default '',
    fkcallingsearchspace_noagent varchar(36)
);
alter table mohaudiosource add column if not exists sourceid integer;

-- A route pattern's destination code control and its network-specific facilities (RoutePattern2FormHandler).
create table if not exists destinationcodecontrol (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36),
    enabledccenforcement boolean default false,
    blockedcallpercentage integer default 0
);
create table if not exists nsfinformationelement (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36),
    carrieridentificationcode varchar(16) default '',
    tkpriprotocol      integer,
    tknsfservice       integer,
    paramvalue         varchar(32) default ''
);
create table if not exists nsfprotocolservicemap (
    pkid               varchar(36) primary key,
    tkpriprotocol      integer,
    tknsfservice       integer
);
-- Secure settings by name (the route pattern reads NativeEmergencyCallHandling).
alter table secureconfig add column if not exists name varchar(100);
alter table secureconfig add column if not exists value varchar(255) default '';

-- type tables: typepatternusage typesupportsfeature typeqsig typensfservice
alter table productsupportsfeature add column if not exists enum integer;
-- The call park page looks its pattern usage up by name (CallParkForm: "CallPark").
update typepatternusage set name = 'CallPark' where enum = 0 and name <> 'CallPark';

-- Client matter codes and forced authorization codes (CMCForm, FACForm, written by name).
create table if not exists cmcinfo (
    pkid               varchar(36) primary key,
    code               varchar(16),
    description        varchar(50) default ''
);
create table if not exists facinfo (
    pkid               varchar(36) primary key,
    name               varchar(50),
    code               varchar(16),
    authorizationlevel integer default 0
);

-- Directory numbers traced (DirectoryNumberTracingForm).
create table if not exists dntracelogging (
    pkid               varchar(36) primary key,
    directorynumber    varchar(50),
    description        varchar(128) default ''
);

-- MLPP domains (MlppDomainForm: the domain id, new ones user modifiable).
create table if not exists mlppdomain (
    pkid               varchar(36) primary key,
    name               varchar(50),
    id                 varchar(6),
    usermodifiable     boolean default true
);

-- Resource priority namespaces, the default one, and lists of them in order.
create table if not exists resourceprioritynamespace (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default ''
);
create table if not exists resourceprioritydefaultnamespace (
    pkid               varchar(36) primary key,
    fkresourceprioritynamespace varchar(36)
);
create table if not exists resourceprioritynamespacelist (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default ''
);
create table if not exists resourceprioritynamespacemap (
    pkid               varchar(36) primary key,
    fkresourceprioritynamespacelist varchar(36),
    fkresourceprioritynamespace varchar(36),
    index              integer default 0
);

-- Dial plans installed and available, their tags, and the route filters made of tag clauses.
create table if not exists dialplan (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    version            varchar(50) default ''
);
create table if not exists dialplantag (
    pkid               varchar(36) primary key,
    fkdialplan         varchar(36),
    tag                varchar(50),
    tkoperator_max     integer default 0
);
-- Digit discard instructions of a dial plan (the pattern, route list and hunt list member pages list them).
create table if not exists digitdiscardinstruction (
    pkid               varchar(36) primary key,
    name               varchar(50),
    fkdialplan         varchar(36)
);
create table if not exists availdialplan (
    pkid               varchar(36) primary key,
    dialplan           varchar(50),
    description        varchar(128) default '',
    systemdialplan     varchar(36)
);
create table if not exists componentversion (
    pkid               varchar(36) primary key,
    fkprocessnode      varchar(36),
    installationcomponent varchar(50),
    softwarecomponent  varchar(50),
    version            varchar(50) default ''
);
alter table componentversion add column if not exists fkprocessnode varchar(36);
alter table componentversion add column if not exists installationcomponent varchar(50);
create table if not exists routefilter (
    pkid               varchar(36) primary key,
    name               varchar(50),
    fkdialplan         varchar(36),
    clause             text default ''
);
create table if not exists routefiltermember (
    pkid               varchar(36) primary key,
    fkroutefilter      varchar(36),
    fkdialplantag      varchar(36),
    tkoperator         integer default 0,
    digits             varchar(50) default '',
    precedence         integer default 0
);

-- Incoming calling party transformation profiles (TransformationProfileForm).
create table if not exists incomingtransformationprofile (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    internationalprefix varchar(16) default '',
    internationalstripdigits integer default 0,
    fkcallingsearchspace_intl varchar(36),
    nationalprefix     varchar(16) default '',
    nationalstripdigits integer default 0,
    fkcallingsearchspace_national varchar(36),
    subscriberprefix   varchar(16) default '',
    subscriberstripdigits integer default 0,
    fkcallingsearchspace_subscriber varchar(36),
    unknownprefix      varchar(16) default '',
    unknownstripdigits integer default 0,
    fkcallingsearchspace_unknown varchar(36)
);

-- Route groups: their member gateways and trunks in order (RouteGroupEditAction lists the
-- devices a route group can take: PRI gateways, SIP and H.323 trunks).
create table if not exists routegroupdevicemap (
    pkid               varchar(36) primary key,
    fkroutegroup       varchar(36),
    fkdevice           varchar(36),
    port               integer default 0,
    deviceselectionorder integer default 0
);
alter table routegroup add column if not exists tkqsig integer default 4;
alter table routegroup add column if not exists description varchar(128) default '';
-- The local route group of a device pool (LocalRouteGroupFormHandler counts a route group's uses).
create table if not exists devicepoolroutegroupmap (
    pkid               varchar(36) primary key,
    fkdevicepool       varchar(36),
    fkroutegroup       varchar(36),
    fkroutegroup_local varchar(36)
);
alter table device add column if not exists deviceleveltraceflag boolean default false;
create table if not exists digitalaccesspri (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    tkpriprotocol      integer
);
create table if not exists sipdevice (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    tktrunkservice     integer default 0
);
create table if not exists h323device (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    issafenabled       boolean default false
);
create table if not exists analogaccessport (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    portnum            integer default 0
);
-- How many items the admin pages put in a selection list (enterprise parameter, service 11;
-- RouteGroupEditAction's own fallback).
insert into processconfigdefaults (pkid, tkservice, paramname, paramvalue, tkparam)
    select 'b5f6c2d4-1a2b-4c3d-8e9f-0a1b2c3d4e01', 11, 'CCMAdminMaxItemsInList', '500', 0
    where not exists (select 1 from processconfigdefaults where tkservice = 11 and paramname = 'CCMAdminMaxItemsInList');

-- type tables: typeoperator typedistributealgorithm typeglobalsetting

-- Time-of-day access of an end user: which caller filter lists are allowed or blocked in which
-- time schedules (TodAccessFormHandler).
create table if not exists todaccess (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    fkenduser          varchar(36)
);
create table if not exists todaccesssetting (
    pkid               varchar(36) primary key,
    fktodaccess        varchar(36) references todaccess(pkid) on delete cascade,
    fktimeschedule     varchar(36),
    fkcallerfilterlist varchar(36),
    isallowedaction    boolean default true
);
create table if not exists callerfilterlist (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    fkenduser          varchar(36)
);

-- (end of group dialplan)

-- Pages of dial rules, application servers, hosted and learned patterns, clusters, SAF/CCD, caller filters, emergency, ViPR (group network, begin)

-- (end of group network)

-- Pages of system settings: regions, device pools, locations, servers, presence, SRST, mobility, geolocation, VPN, services (group system, begin)

-- (end of group system)

-- Pages of end and application users, user groups, credentials, directory (LDAP), CAPF (group users, begin)

-- (end of group users)

-- Pages of licensing, bulk administration and reports (group licensing, begin)

-- (end of group licensing)
