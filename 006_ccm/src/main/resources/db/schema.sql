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
create table if not exists typeannouncementfile (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeannouncementfile (enum, name, moniker) values
    (1, 'ANN_FILE_BUSY_TONE', 'ANN_FILE_BUSY_TONE'),
    (2, 'ANN_FILE_ALERTING_TONE', 'ANN_FILE_ALERTING_TONE'),
    (3, 'ANN_FILE_REORDER_TONE', 'ANN_FILE_REORDER_TONE'),
    (4, 'ANN_FILE_RECORDING_WARNING', 'ANN_FILE_RECORDING_WARNING'),
    (5, 'ANN_FILE_TONE_ON_HOLD', 'ANN_FILE_TONE_ON_HOLD'),
    (6, 'ANN_FILE_MONITORING_WARNING', 'ANN_FILE_MONITORING_WARNING'),
    (7, 'ANN_FILE_BARGE_IN', 'ANN_FILE_BARGE_IN'),
    (8, 'ANN_FILE_WRONG_PIN', 'ANN_FILE_WRONG_PIN'),
    (9, 'ANN_FILE_UNAUTHORIZED_CALLER', 'ANN_FILE_UNAUTHORIZED_CALLER'),
    (10, 'ANN_FILE_WRONG_TARGET_DN', 'ANN_FILE_WRONG_TARGET_DN'),
    (11, 'ANN_FILE_MOBILE_CONN_ON', 'ANN_FILE_MOBILE_CONN_ON'),
    (12, 'ANN_FILE_MOBILE_CONN_OFF', 'ANN_FILE_MOBILE_CONN_OFF'),
    (13, 'ANN_FILE_UNKNOWN_CALLER', 'ANN_FILE_UNKNOWN_CALLER'),
    (14, 'ANN_FILE_MLPP_PALA', 'ANN_FILE_MLPP_PALA'),
    (15, 'ANN_FILE_MLPP_ICA', 'ANN_FILE_MLPP_ICA'),
    (16, 'ANN_FILE_VCA', 'ANN_FILE_VCA'),
    (17, 'ANN_FILE_MLPP_BPA', 'ANN_FILE_MLPP_BPA'),
    (18, 'ANN_FILE_MLPP_BNEA', 'ANN_FILE_MLPP_BNEA'),
    (19, 'ANN_FILE_MLPP_UPA', 'ANN_FILE_MLPP_UPA'),
    (20, 'ANN_FILE_CALL_DISALLOWED', 'ANN_FILE_CALL_DISALLOWED'),
    (21, 'ANN_FILE_900_CALLS_BLOCK', 'ANN_FILE_900_CALLS_BLOCK'),
    (22, 'ANN_FILE_INTL_CALLS_BLOCK', 'ANN_FILE_INTL_CALLS_BLOCK'),
    (23, 'ANN_FILE_TOLL_CALLS_BLOCK', 'ANN_FILE_TOLL_CALLS_BLOCK'),
    (24, 'ANN_FILE_DIR_ASST_BLOCK', 'ANN_FILE_DIR_ASST_BLOCK'),
    (25, 'ANN_FILE_SILENCE_5SEC', 'ANN_FILE_SILENCE_5SEC'),
    (26, 'ANN_FILE_ONE_MOMENT', 'ANN_FILE_ONE_MOMENT'),
    (27, 'ANN_FILE_SHORT_TONE', 'ANN_FILE_SHORT_TONE'),
    (28, 'ANN_FILE_WELCOME_GREET_SAMPLE', 'ANN_FILE_WELCOME_GREET_SAMPLE'),
    (29, 'ANN_FILE_WAIT_IN_QUEUE_SAMPLE', 'ANN_FILE_WAIT_IN_QUEUE_SAMPLE'),
    (30, 'ANN_FILE_MOBILLITY_VMA', 'ANN_FILE_MOBILLITY_VMA'),
    (31, 'ANN_FILE_MLPP_PRECEDENCE_RING_BACK', 'ANN_FILE_MLPP_PRECEDENCE_RING_BACK'),
    (32, 'ANN_FILE_MLPP_PREEMPTION_TONE', 'ANN_FILE_MLPP_PREEMPTION_TONE'),
    (33, 'ANN_FILE_NON_SECURE_WARNING', 'ANN_FILE_NON_SECURE_WARNING'),
    (34, 'ANN_FILE_SECURE_WARNING', 'ANN_FILE_SECURE_WARNING'),
    (35, 'ANN_FILE_ENTER_CMC', 'ANN_FILE_ENTER_CMC'),
    (36, 'ANN_FILE_ENTER_FAC', 'ANN_FILE_ENTER_FAC'),
    (37, 'ANN_FILE_ZIP_TONE', 'ANN_FILE_ZIP_TONE'),
    (38, 'ANN_FILE_CFB_ENTRY_TONE', 'ANN_FILE_CFB_ENTRY_TONE'),
    (39, 'ANN_FILE_CFB_EXIT_TONE', 'ANN_FILE_CFB_EXIT_TONE'),
    (40, 'ANN_MEETME_GREETING', 'ANN_MEETME_GREETING'),
    (41, 'ANN_MEETME_NUMINVALID', 'ANN_MEETME_NUMINVALID'),
    (42, 'ANN_MEETME_NUMFAILED', 'ANN_MEETME_NUMFAILED'),
    (43, 'ANN_MEETME_ENTERPIN', 'ANN_MEETME_ENTERPIN'),
    (44, 'ANN_MEETME_INVALIDPIN', 'ANN_MEETME_INVALIDPIN'),
    (45, 'ANN_MEETME_FAILEDPIN', 'ANN_MEETME_FAILEDPIN'),
    (46, 'ANN_MEETME_CFB_FAILED', 'ANN_MEETME_CFB_FAILED'),
    (47, 'ANN_MEETME_ENTER_ACCESS_CODE', 'ANN_MEETME_ENTER_ACCESS_CODE'),
    (48, 'ANN_MEETME_ACCESS_CODE_INVALID', 'ANN_MEETME_ACCESS_CODE_INVALID'),
    (49, 'ANN_MEETME_ACCESS_CODE_FAILED', 'ANN_MEETME_ACCESS_CODE_FAILED'),
    (50, 'ANN_FILE_MVA_WELCOME', 'ANN_FILE_MVA_WELCOME'),
    (51, 'ANN_FILE_MVA_PRESS1', 'ANN_FILE_MVA_PRESS1'),
    (52, 'ANN_FILE_MVA_PRESS2', 'ANN_FILE_MVA_PRESS2'),
    (53, 'ANN_FILE_MVA_PRESS3', 'ANN_FILE_MVA_PRESS3'),
    (54, 'ANN_FILE_MVA_PRESS4', 'ANN_FILE_MVA_PRESS4'),
    (55, 'ANN_FILE_MVA_PRESS5', 'ANN_FILE_MVA_PRESS5'),
    (56, 'ANN_FILE_MVA_PRESS6', 'ANN_FILE_MVA_PRESS6'),
    (57, 'ANN_FILE_MVA_PRESS7', 'ANN_FILE_MVA_PRESS7'),
    (58, 'ANN_FILE_MVA_PRESS8', 'ANN_FILE_MVA_PRESS8'),
    (59, 'ANN_FILE_MVA_PRESS9', 'ANN_FILE_MVA_PRESS9'),
    (60, 'ANN_FILE_MVA_LANGUAGE', 'ANN_FILE_MVA_LANGUAGE'),
    (61, 'ANN_FILE_MVA_ENTER_REMOTE', 'ANN_FILE_MVA_ENTER_REMOTE'),
    (62, 'ANN_FILE_MVA_REENTER_REMOTE_UNKNOWN', 'ANN_FILE_MVA_REENTER_REMOTE_UNKNOWN'),
    (63, 'ANN_FILE_MVA_ENTER_PIN', 'ANN_FILE_MVA_ENTER_PIN'),
    (64, 'ANN_FILE_MVA_REENTER_PIN_UNRECOGNIZED', 'ANN_FILE_MVA_REENTER_PIN_UNRECOGNIZED'),
    (65, 'ANN_FILE_MVA_LOGGED_OUT', 'ANN_FILE_MVA_LOGGED_OUT'),
    (66, 'ANN_FILE_MVA_PIN_EXPIRED', 'ANN_FILE_MVA_PIN_EXPIRED'),
    (67, 'ANN_FILE_MVA_ATTEMPTS_EXCEEDED', 'ANN_FILE_MVA_ATTEMPTS_EXCEEDED'),
    (68, 'ANN_FILE_MVA_CALL_PROMPT', 'ANN_FILE_MVA_CALL_PROMPT'),
    (69, 'ANN_FILE_MVA_INVALID_KEY', 'ANN_FILE_MVA_INVALID_KEY'),
    (70, 'ANN_FILE_MVA_GOODBYE', 'ANN_FILE_MVA_GOODBYE'),
    (71, 'ANN_FILE_MVA_ENTER_NUMBER', 'ANN_FILE_MVA_ENTER_NUMBER'),
    (72, 'ANN_FILE_MVA_SELECT_EXTENSION', 'ANN_FILE_MVA_SELECT_EXTENSION'),
    (73, 'ANN_FILE_MVA_TURN_ON_MOBILITY', 'ANN_FILE_MVA_TURN_ON_MOBILITY'),
    (74, 'ANN_FILE_MVA_ENTER_REMOTE_ON', 'ANN_FILE_MVA_ENTER_REMOTE_ON'),
    (75, 'ANN_FILE_MVA_OTHER_REMOTE', 'ANN_FILE_MVA_OTHER_REMOTE'),
    (76, 'ANN_FILE_MVA_MOBILITY_ON_ALL', 'ANN_FILE_MVA_MOBILITY_ON_ALL'),
    (77, 'ANN_FILE_MVA_MOBILITY_FAILED_ALL', 'ANN_FILE_MVA_MOBILITY_FAILED_ALL'),
    (78, 'ANN_FILE_MVA_MOBIILTY_ON', 'ANN_FILE_MVA_MOBIILTY_ON'),
    (79, 'ANN_FILE_MVA_MOBILITY_FAILED', 'ANN_FILE_MVA_MOBILITY_FAILED'),
    (80, 'ANN_FILE_MVA_TURN_OFF_MOBILITY', 'ANN_FILE_MVA_TURN_OFF_MOBILITY'),
    (81, 'ANN_FILE_MVA_ENTER_REMOTE_OFF', 'ANN_FILE_MVA_ENTER_REMOTE_OFF'),
    (82, 'ANN_FILE_MVA_OTHER_REMOTE_OFF', 'ANN_FILE_MVA_OTHER_REMOTE_OFF'),
    (83, 'ANN_FILE_MVA_MOBILITY_OFF_ALL', 'ANN_FILE_MVA_MOBILITY_OFF_ALL'),
    (84, 'ANN_FILE_MVA_MOBILITY_OFF_ALL_FAILED', 'ANN_FILE_MVA_MOBILITY_OFF_ALL_FAILED'),
    (85, 'ANN_FILE_MVA_MOBILITY_OFF', 'ANN_FILE_MVA_MOBILITY_OFF'),
    (86, 'ANN_FILE_MVA_MOBILITY_OFF_FAILED', 'ANN_FILE_MVA_MOBILITY_OFF_FAILED'),
    (87, 'ANN_FILE_MVA_ONE', 'ANN_FILE_MVA_ONE'),
    (88, 'ANN_FILE_MVA_TWO', 'ANN_FILE_MVA_TWO'),
    (89, 'ANN_FILE_MVA_THREE', 'ANN_FILE_MVA_THREE'),
    (90, 'ANN_FILE_MVA_FOUR', 'ANN_FILE_MVA_FOUR'),
    (91, 'ANN_FILE_MVA_FIVE', 'ANN_FILE_MVA_FIVE'),
    (92, 'ANN_FILE_MVA_SIX', 'ANN_FILE_MVA_SIX'),
    (93, 'ANN_FILE_MVA_SEVEN', 'ANN_FILE_MVA_SEVEN'),
    (94, 'ANN_FILE_MVA_EIGHT', 'ANN_FILE_MVA_EIGHT'),
    (95, 'ANN_FILE_MVA_NINE', 'ANN_FILE_MVA_NINE'),
    (96, 'ANN_FILE_MVA_ZERO', 'ANN_FILE_MVA_ZERO'),
    (97, 'ANN_FILE_MVA_RETURN_PREVIOUS', 'ANN_FILE_MVA_RETURN_PREVIOUS'),
    (98, 'ANN_FILE_MVA_CONFIG_ERROR', 'ANN_FILE_MVA_CONFIG_ERROR'),
    (99, 'ANN_FILE_MVA_NO_EXTENSIONS', 'ANN_FILE_MVA_NO_EXTENSIONS'),
    (100, 'ANN_FILE_MVA_NO_DESTINATIONS', 'ANN_FILE_MVA_NO_DESTINATIONS'),
    (101, 'ANN_FILE_MVA_INTERNAL_ERROR', 'ANN_FILE_MVA_INTERNAL_ERROR'),
    (102, 'ANN_FILE_MVA_UNAVAILABLE', 'ANN_FILE_MVA_UNAVAILABLE'),
    (103, 'ANN_FILE_MVA_CONTACT_ADMIN', 'ANN_FILE_MVA_CONTACT_ADMIN'),
    (104, 'ANN_FILE_MVA_THANK_YOU', 'ANN_FILE_MVA_THANK_YOU'),
    (105, 'ANN_FILE_MVA_GOODBYE2', 'ANN_FILE_MVA_GOODBYE2'),
    (106, 'ANN_FILE_MVA_RESOURCES_UNAVAILABLE', 'ANN_FILE_MVA_RESOURCES_UNAVAILABLE'),
    (107, 'ANN_FILE_MVA_EXTENSION_IN_USE', 'ANN_FILE_MVA_EXTENSION_IN_USE'),
    (108, 'ANN_FILE_MVA_TOGGLE_ON', 'ANN_FILE_MVA_TOGGLE_ON'),
    (109, 'ANN_FILE_MVA_NOT_AUTHORIZED', 'ANN_FILE_MVA_NOT_AUTHORIZED')
    on conflict (enum) do nothing;
create table if not exists typeannouncements (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeannouncements (enum, name, moniker) values
    (35, 'ANN_BUSY_TONE', 'ANN_BUSY_TONE'),
    (36, 'ANN_ALERT_TONE', 'ANN_ALERT_TONE'),
    (37, 'ANN_REORDER_TONE', 'ANN_REORDER_TONE'),
    (38, 'ANN_RECORD_WARN', 'ANN_RECORD_WARN'),
    (49, 'ANN_ZIP_ZIP_TONE', 'ANN_ZIP_ZIP_TONE'),
    (50, 'ANN_ZIP_TONE', 'ANN_ZIP_TONE'),
    (53, 'ANN_TONE_ON_HOLD', 'ANN_TONE_ON_HOLD'),
    (55, 'ANN_MONITOR_WARN', 'ANN_MONITOR_WARN'),
    (56, 'ANN_SECURE_WARN', 'ANN_SECURE_WARN'),
    (67, 'ANN_BARGE_IN', 'ANN_BARGE_IN'),
    (71, 'ANN_MLPP_PRECEDENCE_ALERT', 'ANN_MLPP_PRECEDENCE_ALERT'),
    (72, 'ANN_MLPP_PREEMPTION_TONE', 'ANN_MLPP_PREEMPTION_TONE'),
    (73, 'ANN_NON_SECURE_WARN', 'ANN_NON_SECURE_WARN'),
    (107, 'ANN_WRONG_PIN', 'ANN_WRONG_PIN'),
    (108, 'ANN_UNAUTH_CALLER', 'ANN_UNAUTH_CALLER'),
    (109, 'ANN_WRONG_TARGET_DN', 'ANN_WRONG_TARGET_DN'),
    (110, 'ANN_MOBILE_CONN_ON', 'ANN_MOBILE_CONN_ON'),
    (111, 'ANN_MOBILE_CONN_OFF', 'ANN_MOBILE_CONN_OFF'),
    (112, 'ANN_UNKNOWN_CALL', 'ANN_UNKNOWN_CALL'),
    (113, 'ANN_MOBILITY_VMA', 'ANN_MOBILITY_VMA'),
    (114, 'ANN_ENTER_FAC', 'ANN_ENTER_FAC'),
    (115, 'ANN_ENTER_CMC', 'ANN_ENTER_CMC'),
    (119, 'ANN_MLPP_PALA', 'ANN_MLPP_PALA'),
    (120, 'ANN_MLPP_ICA', 'ANN_MLPP_ICA'),
    (121, 'ANN_VCA', 'ANN_VCA'),
    (122, 'ANN_MLPP_BPA', 'ANN_MLPP_BPA'),
    (123, 'ANN_MLPP_BNEA', 'ANN_MLPP_BNEA'),
    (124, 'ANN_MLPP_UPA', 'ANN_MLPP_UPA'),
    (125, 'ANN_TEMP_UNAVAIL', 'ANN_TEMP_UNAVAIL'),
    (126, 'ANN_GONE', 'ANN_GONE'),
    (128, 'CONFERENCENOW_GREETING', 'CONFERENCENOW_GREETING'),
    (129, 'CONFERENCENOW_NUMBER_INVALID', 'CONFERENCENOW_NUMBER_INVALID'),
    (130, 'CONFERENCENOW_NUMBER_FAILED', 'CONFERENCENOW_NUMBER_FAILED'),
    (131, 'CONFERENCENOW_ENTER_PIN', 'CONFERENCENOW_ENTER_PIN'),
    (132, 'CONFERENCENOW_INVALID_PIN', 'CONFERENCENOW_INVALID_PIN'),
    (133, 'CONFERENCENOW_FAILED_PIN', 'CONFERENCENOW_FAILED_PIN'),
    (134, 'CONFERENCENOW_CFB_FAILED', 'CONFERENCENOW_CFB_FAILED'),
    (135, 'CONFERENCENOW_ENTER_ACCESSCODE', 'CONFERENCENOW_ENTER_ACCESSCODE'),
    (136, 'CONFERENCENOW_ACCESSCODE_INVALID', 'CONFERENCENOW_ACCESSCODE_INVALID'),
    (137, 'CONFERENCENOW_ACCESSCODE_FAILED', 'CONFERENCENOW_ACCESSCODE_FAILED'),
    (138, 'ANN_MVA_WELCOME', 'ANN_MVA_WELCOME'),
    (139, 'ANN_MVA_PRESS1', 'ANN_MVA_PRESS1'),
    (140, 'ANN_MVA_PRESS2', 'ANN_MVA_PRESS2'),
    (141, 'ANN_MVA_PRESS3', 'ANN_MVA_PRESS3'),
    (142, 'ANN_MVA_PRESS4', 'ANN_MVA_PRESS4'),
    (143, 'ANN_MVA_PRESS5', 'ANN_MVA_PRESS5'),
    (144, 'ANN_MVA_PRESS6', 'ANN_MVA_PRESS6'),
    (145, 'ANN_MVA_PRESS7', 'ANN_MVA_PRESS7'),
    (146, 'ANN_MVA_PRESS8', 'ANN_MVA_PRESS8'),
    (147, 'ANN_MVA_PRESS9', 'ANN_MVA_PRESS9'),
    (148, 'ANN_MVA_LANGUAGE', 'ANN_MVA_LANGUAGE'),
    (149, 'ANN_MVA_ENTER_REMOTE', 'ANN_MVA_ENTER_REMOTE'),
    (150, 'ANN_MVA_REENTER_REMOTE_UNKNOWN', 'ANN_MVA_REENTER_REMOTE_UNKNOWN'),
    (151, 'ANN_MVA_ENTER_PIN', 'ANN_MVA_ENTER_PIN'),
    (152, 'ANN_MVA_REENTER_PIN_UNRECOGNIZED', 'ANN_MVA_REENTER_PIN_UNRECOGNIZED'),
    (153, 'ANN_MVA_LOGGED_OUT', 'ANN_MVA_LOGGED_OUT'),
    (154, 'ANN_MVA_PIN_EXPIRED', 'ANN_MVA_PIN_EXPIRED'),
    (155, 'ANN_MVA_ATTEMPTS_EXCEEDED', 'ANN_MVA_ATTEMPTS_EXCEEDED'),
    (156, 'ANN_MVA_CALL_PROMPT', 'ANN_MVA_CALL_PROMPT'),
    (157, 'ANN_MVA_INVALID_KEY', 'ANN_MVA_INVALID_KEY'),
    (158, 'ANN_MVA_GOODBYE', 'ANN_MVA_GOODBYE'),
    (159, 'ANN_MVA_ENTER_NUMBER', 'ANN_MVA_ENTER_NUMBER'),
    (160, 'ANN_MVA_SELECT_EXTENSION', 'ANN_MVA_SELECT_EXTENSION'),
    (161, 'ANN_MVA_TURN_ON_MOBILITY', 'ANN_MVA_TURN_ON_MOBILITY'),
    (162, 'ANN_MVA_ENTER_REMOTE_ON', 'ANN_MVA_ENTER_REMOTE_ON'),
    (163, 'ANN_MVA_OTHER_REMOTE', 'ANN_MVA_OTHER_REMOTE'),
    (164, 'ANN_MVA_MOBILITY_ON_ALL', 'ANN_MVA_MOBILITY_ON_ALL'),
    (165, 'ANN_MVA_MOBILITY_FAILED_ALL', 'ANN_MVA_MOBILITY_FAILED_ALL'),
    (166, 'ANN_MVA_MOBIILTY_ON', 'ANN_MVA_MOBIILTY_ON'),
    (167, 'ANN_MVA_MOBILITY_FAILED', 'ANN_MVA_MOBILITY_FAILED'),
    (168, 'ANN_MVA_TURN_OFF_MOBILITY', 'ANN_MVA_TURN_OFF_MOBILITY'),
    (169, 'ANN_MVA_ENTER_REMOTE_OFF', 'ANN_MVA_ENTER_REMOTE_OFF'),
    (170, 'ANN_MVA_OTHER_REMOTE_OFF', 'ANN_MVA_OTHER_REMOTE_OFF'),
    (171, 'ANN_MVA_MOBILITY_OFF_ALL', 'ANN_MVA_MOBILITY_OFF_ALL'),
    (172, 'ANN_MVA_MOBILITY_OFF_ALL_FAILED', 'ANN_MVA_MOBILITY_OFF_ALL_FAILED'),
    (173, 'ANN_MVA_MOBILITY_OFF', 'ANN_MVA_MOBILITY_OFF'),
    (174, 'ANN_MVA_MOBILITY_OFF_FAILED', 'ANN_MVA_MOBILITY_OFF_FAILED'),
    (175, 'ANN_MVA_ONE', 'ANN_MVA_ONE'),
    (176, 'ANN_MVA_TWO', 'ANN_MVA_TWO'),
    (177, 'ANN_MVA_THREE', 'ANN_MVA_THREE'),
    (178, 'ANN_MVA_FOUR', 'ANN_MVA_FOUR'),
    (179, 'ANN_MVA_FIVE', 'ANN_MVA_FIVE'),
    (180, 'ANN_MVA_SIX', 'ANN_MVA_SIX'),
    (181, 'ANN_MVA_SEVEN', 'ANN_MVA_SEVEN'),
    (182, 'ANN_MVA_EIGHT', 'ANN_MVA_EIGHT'),
    (183, 'ANN_MVA_NINE', 'ANN_MVA_NINE'),
    (184, 'ANN_MVA_ZERO', 'ANN_MVA_ZERO'),
    (185, 'ANN_MVA_RETURN_PREVIOUS', 'ANN_MVA_RETURN_PREVIOUS'),
    (186, 'ANN_MVA_CONFIG_ERROR', 'ANN_MVA_CONFIG_ERROR'),
    (187, 'ANN_MVA_NO_EXTENSIONS', 'ANN_MVA_NO_EXTENSIONS'),
    (188, 'ANN_MVA_NO_DESTINATIONS', 'ANN_MVA_NO_DESTINATIONS'),
    (189, 'ANN_MVA_INTERNAL_ERROR', 'ANN_MVA_INTERNAL_ERROR'),
    (190, 'ANN_MVA_UNAVAILABLE', 'ANN_MVA_UNAVAILABLE'),
    (191, 'ANN_MVA_CONTACT_ADMIN', 'ANN_MVA_CONTACT_ADMIN'),
    (192, 'ANN_MVA_THANK_YOU', 'ANN_MVA_THANK_YOU'),
    (193, 'ANN_MVA_GOODBYE2', 'ANN_MVA_GOODBYE2'),
    (194, 'ANN_MVA_RESOURCES_UNAVAILABLE', 'ANN_MVA_RESOURCES_UNAVAILABLE'),
    (195, 'ANN_MVA_EXTENSION_IN_USE', 'ANN_MVA_EXTENSION_IN_USE'),
    (196, 'ANN_MVA_TOGGLE_ON', 'ANN_MVA_TOGGLE_ON'),
    (197, 'ANN_MVA_NOT_AUTHORIZED', 'ANN_MVA_NOT_AUTHORIZED'),
    (5001, 'ANN_CUST_01', 'ANN_CUST_01'),
    (5002, 'ANN_CUST_02', 'ANN_CUST_02'),
    (5003, 'ANN_CUST_03', 'ANN_CUST_03'),
    (5004, 'ANN_CUST_04', 'ANN_CUST_04'),
    (5005, 'ANN_CUST_05', 'ANN_CUST_05'),
    (5006, 'ANN_CUST_06', 'ANN_CUST_06'),
    (5007, 'ANN_CUST_07', 'ANN_CUST_07'),
    (5008, 'ANN_CUST_08', 'ANN_CUST_08'),
    (5009, 'ANN_CUST_09', 'ANN_CUST_09'),
    (5010, 'ANN_CUST_10', 'ANN_CUST_10'),
    (5011, 'ANN_CUST_11', 'ANN_CUST_11'),
    (5012, 'ANN_CUST_12', 'ANN_CUST_12'),
    (5013, 'ANN_CUST_13', 'ANN_CUST_13'),
    (5014, 'ANN_CUST_14', 'ANN_CUST_14'),
    (5015, 'ANN_CUST_15', 'ANN_CUST_15'),
    (5016, 'ANN_CUST_16', 'ANN_CUST_16'),
    (5017, 'ANN_CUST_17', 'ANN_CUST_17'),
    (5018, 'ANN_CUST_18', 'ANN_CUST_18'),
    (5019, 'ANN_CUST_19', 'ANN_CUST_19'),
    (5020, 'ANN_CUST_20', 'ANN_CUST_20'),
    (5021, 'ANN_CUST_21', 'ANN_CUST_21'),
    (5022, 'ANN_CUST_22', 'ANN_CUST_22'),
    (5023, 'ANN_CUST_23', 'ANN_CUST_23'),
    (5024, 'ANN_CUST_24', 'ANN_CUST_24'),
    (5025, 'ANN_CUST_25', 'ANN_CUST_25'),
    (5026, 'ANN_CUST_26', 'ANN_CUST_26'),
    (5027, 'ANN_CUST_27', 'ANN_CUST_27'),
    (5028, 'ANN_CUST_28', 'ANN_CUST_28'),
    (5029, 'ANN_CUST_29', 'ANN_CUST_29'),
    (5030, 'ANN_CUST_30', 'ANN_CUST_30'),
    (5031, 'ANN_CUST_31', 'ANN_CUST_31'),
    (5032, 'ANN_CUST_32', 'ANN_CUST_32'),
    (5033, 'ANN_CUST_33', 'ANN_CUST_33'),
    (5034, 'ANN_CUST_34', 'ANN_CUST_34'),
    (5035, 'ANN_CUST_35', 'ANN_CUST_35'),
    (5036, 'ANN_CUST_36', 'ANN_CUST_36'),
    (5037, 'ANN_CUST_37', 'ANN_CUST_37'),
    (5038, 'ANN_CUST_38', 'ANN_CUST_38'),
    (5039, 'ANN_CUST_39', 'ANN_CUST_39'),
    (5040, 'ANN_CUST_40', 'ANN_CUST_40'),
    (5041, 'ANN_CUST_41', 'ANN_CUST_41'),
    (5042, 'ANN_CUST_42', 'ANN_CUST_42'),
    (5043, 'ANN_CUST_43', 'ANN_CUST_43'),
    (5044, 'ANN_CUST_44', 'ANN_CUST_44'),
    (5045, 'ANN_CUST_45', 'ANN_CUST_45'),
    (5046, 'ANN_CUST_46', 'ANN_CUST_46'),
    (5047, 'ANN_CUST_47', 'ANN_CUST_47'),
    (5048, 'ANN_CUST_48', 'ANN_CUST_48'),
    (5049, 'ANN_CUST_49', 'ANN_CUST_49'),
    (5050, 'ANN_CUST_50', 'ANN_CUST_50'),
    (5051, 'ANN_WELCOME_GREET_SAMPLE', 'ANN_WELCOME_GREET_SAMPLE'),
    (5052, 'ANN_WAIT_IN_QUE_SAMPLE', 'ANN_WAIT_IN_QUE_SAMPLE'),
    (5053, 'ANN_CUST_53', 'ANN_CUST_53'),
    (5054, 'ANN_CUST_54', 'ANN_CUST_54'),
    (5055, 'ANN_CUST_55', 'ANN_CUST_55'),
    (5056, 'ANN_CUST_56', 'ANN_CUST_56'),
    (5057, 'ANN_CUST_57', 'ANN_CUST_57'),
    (5058, 'ANN_CUST_58', 'ANN_CUST_58'),
    (5059, 'ANN_CUST_59', 'ANN_CUST_59'),
    (5060, 'ANN_CUST_60', 'ANN_CUST_60'),
    (5061, 'ANN_CUST_61', 'ANN_CUST_61'),
    (5062, 'ANN_CUST_62', 'ANN_CUST_62'),
    (5063, 'ANN_CUST_63', 'ANN_CUST_63'),
    (5064, 'ANN_CUST_64', 'ANN_CUST_64'),
    (5065, 'ANN_CUST_65', 'ANN_CUST_65'),
    (5066, 'ANN_CUST_66', 'ANN_CUST_66'),
    (5067, 'ANN_CUST_67', 'ANN_CUST_67'),
    (5068, 'ANN_CUST_68', 'ANN_CUST_68'),
    (5069, 'ANN_CUST_69', 'ANN_CUST_69'),
    (5070, 'ANN_CUST_70', 'ANN_CUST_70'),
    (5071, 'ANN_CUST_71', 'ANN_CUST_71'),
    (5072, 'ANN_CUST_72', 'ANN_CUST_72'),
    (5073, 'ANN_CUST_73', 'ANN_CUST_73'),
    (5074, 'ANN_CUST_74', 'ANN_CUST_74'),
    (5075, 'ANN_CUST_75', 'ANN_CUST_75'),
    (5076, 'ANN_CUST_76', 'ANN_CUST_76'),
    (5077, 'ANN_CUST_77', 'ANN_CUST_77'),
    (5078, 'ANN_CUST_78', 'ANN_CUST_78'),
    (5079, 'ANN_CUST_79', 'ANN_CUST_79'),
    (5080, 'ANN_CUST_80', 'ANN_CUST_80'),
    (5081, 'ANN_CUST_81', 'ANN_CUST_81'),
    (5082, 'ANN_CUST_82', 'ANN_CUST_82'),
    (5083, 'ANN_CUST_83', 'ANN_CUST_83'),
    (5084, 'ANN_CUST_84', 'ANN_CUST_84'),
    (5085, 'ANN_CUST_85', 'ANN_CUST_85'),
    (5086, 'ANN_CUST_86', 'ANN_CUST_86'),
    (5087, 'ANN_CUST_87', 'ANN_CUST_87'),
    (5088, 'ANN_CUST_88', 'ANN_CUST_88'),
    (5089, 'ANN_CUST_89', 'ANN_CUST_89'),
    (5090, 'ANN_CUST_90', 'ANN_CUST_90'),
    (5091, 'ANN_CUST_91', 'ANN_CUST_91'),
    (5092, 'ANN_CUST_92', 'ANN_CUST_92'),
    (5093, 'ANN_CUST_93', 'ANN_CUST_93'),
    (5094, 'ANN_CUST_94', 'ANN_CUST_94'),
    (5095, 'ANN_CUST_95', 'ANN_CUST_95'),
    (5096, 'ANN_CUST_96', 'ANN_CUST_96'),
    (5097, 'ANN_CUST_97', 'ANN_CUST_97'),
    (5098, 'ANN_CUST_98', 'ANN_CUST_98'),
    (5099, 'ANN_CUST_99', 'ANN_CUST_99'),
    (5100, 'ANN_CUST_100', 'ANN_CUST_100'),
    (5101, 'ANN_CUST_101', 'ANN_CUST_101'),
    (5102, 'ANN_CUST_102', 'ANN_CUST_102'),
    (5103, 'ANN_CUST_103', 'ANN_CUST_103'),
    (5104, 'ANN_CUST_104', 'ANN_CUST_104'),
    (5105, 'ANN_CUST_105', 'ANN_CUST_105'),
    (5106, 'ANN_CUST_106', 'ANN_CUST_106'),
    (5107, 'ANN_CUST_107', 'ANN_CUST_107'),
    (5108, 'ANN_CUST_108', 'ANN_CUST_108'),
    (5109, 'ANN_CUST_109', 'ANN_CUST_109'),
    (5110, 'ANN_CUST_110', 'ANN_CUST_110'),
    (5111, 'ANN_CUST_111', 'ANN_CUST_111'),
    (5112, 'ANN_CUST_112', 'ANN_CUST_112'),
    (5113, 'ANN_CUST_113', 'ANN_CUST_113'),
    (5114, 'ANN_CUST_114', 'ANN_CUST_114'),
    (5115, 'ANN_CUST_115', 'ANN_CUST_115'),
    (5116, 'ANN_CUST_116', 'ANN_CUST_116'),
    (5117, 'ANN_CUST_117', 'ANN_CUST_117'),
    (5118, 'ANN_CUST_118', 'ANN_CUST_118'),
    (5119, 'ANN_CUST_119', 'ANN_CUST_119'),
    (5120, 'ANN_CUST_120', 'ANN_CUST_120'),
    (5121, 'ANN_CUST_121', 'ANN_CUST_121'),
    (5122, 'ANN_CUST_122', 'ANN_CUST_122'),
    (5123, 'ANN_CUST_123', 'ANN_CUST_123'),
    (5124, 'ANN_CUST_124', 'ANN_CUST_124'),
    (5125, 'ANN_CUST_125', 'ANN_CUST_125'),
    (5126, 'ANN_CUST_126', 'ANN_CUST_126'),
    (5127, 'ANN_CUST_127', 'ANN_CUST_127'),
    (5128, 'ANN_CUST_128', 'ANN_CUST_128'),
    (5129, 'ANN_CUST_129', 'ANN_CUST_129'),
    (5130, 'ANN_CUST_130', 'ANN_CUST_130'),
    (5131, 'ANN_CUST_131', 'ANN_CUST_131'),
    (5132, 'ANN_CUST_132', 'ANN_CUST_132'),
    (5133, 'ANN_CUST_133', 'ANN_CUST_133'),
    (5134, 'ANN_CUST_134', 'ANN_CUST_134'),
    (5135, 'ANN_CUST_135', 'ANN_CUST_135'),
    (5136, 'ANN_CUST_136', 'ANN_CUST_136'),
    (5137, 'ANN_CUST_137', 'ANN_CUST_137'),
    (5138, 'ANN_CUST_138', 'ANN_CUST_138'),
    (5139, 'ANN_CUST_139', 'ANN_CUST_139'),
    (5140, 'ANN_CUST_140', 'ANN_CUST_140'),
    (5141, 'ANN_CUST_141', 'ANN_CUST_141'),
    (5142, 'ANN_CUST_142', 'ANN_CUST_142'),
    (5143, 'ANN_CUST_143', 'ANN_CUST_143'),
    (5144, 'ANN_CUST_144', 'ANN_CUST_144'),
    (5145, 'ANN_CUST_145', 'ANN_CUST_145'),
    (5146, 'ANN_CUST_146', 'ANN_CUST_146'),
    (5147, 'ANN_CUST_147', 'ANN_CUST_147'),
    (5148, 'ANN_CUST_148', 'ANN_CUST_148'),
    (5149, 'ANN_CUST_149', 'ANN_CUST_149'),
    (5150, 'ANN_CUST_150', 'ANN_CUST_150'),
    (5151, 'ANN_CUST_151', 'ANN_CUST_151'),
    (5152, 'ANN_CUST_152', 'ANN_CUST_152'),
    (5153, 'ANN_CUST_153', 'ANN_CUST_153'),
    (5154, 'ANN_CUST_154', 'ANN_CUST_154'),
    (5155, 'ANN_CUST_155', 'ANN_CUST_155'),
    (5156, 'ANN_CUST_156', 'ANN_CUST_156'),
    (5157, 'ANN_CUST_157', 'ANN_CUST_157'),
    (5158, 'ANN_CUST_158', 'ANN_CUST_158'),
    (5159, 'ANN_CUST_159', 'ANN_CUST_159'),
    (5160, 'ANN_CUST_160', 'ANN_CUST_160'),
    (5161, 'ANN_CUST_161', 'ANN_CUST_161'),
    (5162, 'ANN_CUST_162', 'ANN_CUST_162'),
    (5163, 'ANN_CUST_163', 'ANN_CUST_163'),
    (5164, 'ANN_CUST_164', 'ANN_CUST_164'),
    (5165, 'ANN_CUST_165', 'ANN_CUST_165'),
    (5166, 'ANN_CUST_166', 'ANN_CUST_166'),
    (5167, 'ANN_CUST_167', 'ANN_CUST_167'),
    (5168, 'ANN_CUST_168', 'ANN_CUST_168'),
    (5169, 'ANN_CUST_169', 'ANN_CUST_169'),
    (5170, 'ANN_CUST_170', 'ANN_CUST_170'),
    (5171, 'ANN_CUST_171', 'ANN_CUST_171'),
    (5172, 'ANN_CUST_172', 'ANN_CUST_172'),
    (5173, 'ANN_CUST_173', 'ANN_CUST_173'),
    (5174, 'ANN_CUST_174', 'ANN_CUST_174'),
    (5175, 'ANN_CUST_175', 'ANN_CUST_175'),
    (5176, 'ANN_CUST_176', 'ANN_CUST_176'),
    (5177, 'ANN_CUST_177', 'ANN_CUST_177'),
    (5178, 'ANN_CUST_178', 'ANN_CUST_178'),
    (5179, 'ANN_CUST_179', 'ANN_CUST_179'),
    (5180, 'ANN_CUST_180', 'ANN_CUST_180'),
    (5181, 'ANN_CUST_181', 'ANN_CUST_181'),
    (5182, 'ANN_CUST_182', 'ANN_CUST_182'),
    (5183, 'ANN_CUST_183', 'ANN_CUST_183'),
    (5184, 'ANN_CUST_184', 'ANN_CUST_184'),
    (5185, 'ANN_CUST_185', 'ANN_CUST_185'),
    (5186, 'ANN_CUST_186', 'ANN_CUST_186'),
    (5187, 'ANN_CUST_187', 'ANN_CUST_187'),
    (5188, 'ANN_CUST_188', 'ANN_CUST_188'),
    (5189, 'ANN_CUST_189', 'ANN_CUST_189'),
    (5190, 'ANN_CUST_190', 'ANN_CUST_190'),
    (5191, 'ANN_CUST_191', 'ANN_CUST_191'),
    (5192, 'ANN_CUST_192', 'ANN_CUST_192'),
    (5193, 'ANN_CUST_193', 'ANN_CUST_193'),
    (5194, 'ANN_CUST_194', 'ANN_CUST_194'),
    (5195, 'ANN_CUST_195', 'ANN_CUST_195'),
    (5196, 'ANN_CUST_196', 'ANN_CUST_196'),
    (5197, 'ANN_CUST_197', 'ANN_CUST_197'),
    (5198, 'ANN_CUST_198', 'ANN_CUST_198'),
    (5199, 'ANN_CUST_199', 'ANN_CUST_199'),
    (5200, 'ANN_CUST_200', 'ANN_CUST_200'),
    (5201, 'ANN_CUST_201', 'ANN_CUST_201'),
    (5202, 'ANN_CUST_202', 'ANN_CUST_202'),
    (5203, 'ANN_CUST_203', 'ANN_CUST_203'),
    (5204, 'ANN_CUST_204', 'ANN_CUST_204'),
    (5205, 'ANN_CUST_205', 'ANN_CUST_205'),
    (5206, 'ANN_CUST_206', 'ANN_CUST_206'),
    (5207, 'ANN_CUST_207', 'ANN_CUST_207'),
    (5208, 'ANN_CUST_208', 'ANN_CUST_208'),
    (5209, 'ANN_CUST_209', 'ANN_CUST_209'),
    (5210, 'ANN_CUST_210', 'ANN_CUST_210'),
    (5211, 'ANN_CUST_211', 'ANN_CUST_211'),
    (5212, 'ANN_CUST_212', 'ANN_CUST_212'),
    (5213, 'ANN_CUST_213', 'ANN_CUST_213'),
    (5214, 'ANN_CUST_214', 'ANN_CUST_214'),
    (5215, 'ANN_CUST_215', 'ANN_CUST_215'),
    (5216, 'ANN_CUST_216', 'ANN_CUST_216'),
    (5217, 'ANN_CUST_217', 'ANN_CUST_217'),
    (5218, 'ANN_CUST_218', 'ANN_CUST_218'),
    (5219, 'ANN_CUST_219', 'ANN_CUST_219'),
    (5220, 'ANN_CUST_220', 'ANN_CUST_220'),
    (5221, 'ANN_CUST_221', 'ANN_CUST_221'),
    (5222, 'ANN_CUST_222', 'ANN_CUST_222'),
    (5223, 'ANN_CUST_223', 'ANN_CUST_223'),
    (5224, 'ANN_CUST_224', 'ANN_CUST_224'),
    (5225, 'ANN_CUST_225', 'ANN_CUST_225'),
    (5226, 'ANN_CUST_226', 'ANN_CUST_226'),
    (5227, 'ANN_CUST_227', 'ANN_CUST_227'),
    (5228, 'ANN_CUST_228', 'ANN_CUST_228'),
    (5229, 'ANN_CUST_229', 'ANN_CUST_229'),
    (5230, 'ANN_CUST_230', 'ANN_CUST_230'),
    (5231, 'ANN_CUST_231', 'ANN_CUST_231'),
    (5232, 'ANN_CUST_232', 'ANN_CUST_232'),
    (5233, 'ANN_CUST_233', 'ANN_CUST_233'),
    (5234, 'ANN_CUST_234', 'ANN_CUST_234'),
    (5235, 'ANN_CUST_235', 'ANN_CUST_235'),
    (5236, 'ANN_CUST_236', 'ANN_CUST_236'),
    (5237, 'ANN_CUST_237', 'ANN_CUST_237'),
    (5238, 'ANN_CUST_238', 'ANN_CUST_238'),
    (5239, 'ANN_CUST_239', 'ANN_CUST_239'),
    (5240, 'ANN_CUST_240', 'ANN_CUST_240'),
    (5241, 'ANN_CUST_241', 'ANN_CUST_241'),
    (5242, 'ANN_CUST_242', 'ANN_CUST_242'),
    (5243, 'ANN_CUST_243', 'ANN_CUST_243'),
    (5244, 'ANN_CUST_244', 'ANN_CUST_244'),
    (5245, 'ANN_CUST_245', 'ANN_CUST_245'),
    (5246, 'ANN_CUST_246', 'ANN_CUST_246'),
    (5247, 'ANN_CUST_247', 'ANN_CUST_247'),
    (5248, 'ANN_CUST_248', 'ANN_CUST_248'),
    (5249, 'ANN_CUST_249', 'ANN_CUST_249'),
    (5250, 'ANN_CUST_250', 'ANN_CUST_250'),
    (5251, 'ANN_CUST_251', 'ANN_CUST_251'),
    (5252, 'ANN_CUST_252', 'ANN_CUST_252'),
    (5253, 'ANN_CUST_253', 'ANN_CUST_253'),
    (5254, 'ANN_CUST_254', 'ANN_CUST_254'),
    (5255, 'ANN_CUST_255', 'ANN_CUST_255'),
    (5256, 'ANN_CUST_256', 'ANN_CUST_256'),
    (5257, 'ANN_CUST_257', 'ANN_CUST_257'),
    (5258, 'ANN_CUST_258', 'ANN_CUST_258'),
    (5259, 'ANN_CUST_259', 'ANN_CUST_259'),
    (5260, 'ANN_CUST_260', 'ANN_CUST_260'),
    (5261, 'ANN_CUST_261', 'ANN_CUST_261'),
    (5262, 'ANN_CUST_262', 'ANN_CUST_262'),
    (5263, 'ANN_CUST_263', 'ANN_CUST_263'),
    (5264, 'ANN_CUST_264', 'ANN_CUST_264'),
    (5265, 'ANN_CUST_265', 'ANN_CUST_265'),
    (5266, 'ANN_CUST_266', 'ANN_CUST_266'),
    (5267, 'ANN_CUST_267', 'ANN_CUST_267'),
    (5268, 'ANN_CUST_268', 'ANN_CUST_268'),
    (5269, 'ANN_CUST_269', 'ANN_CUST_269'),
    (5270, 'ANN_CUST_270', 'ANN_CUST_270'),
    (5271, 'ANN_CUST_271', 'ANN_CUST_271'),
    (5272, 'ANN_CUST_272', 'ANN_CUST_272'),
    (5273, 'ANN_CUST_273', 'ANN_CUST_273'),
    (5274, 'ANN_CUST_274', 'ANN_CUST_274'),
    (5275, 'ANN_CUST_275', 'ANN_CUST_275'),
    (5276, 'ANN_CUST_276', 'ANN_CUST_276'),
    (5277, 'ANN_CUST_277', 'ANN_CUST_277'),
    (5278, 'ANN_CUST_278', 'ANN_CUST_278'),
    (5279, 'ANN_CUST_279', 'ANN_CUST_279'),
    (5280, 'ANN_CUST_280', 'ANN_CUST_280'),
    (5281, 'ANN_CUST_281', 'ANN_CUST_281'),
    (5282, 'ANN_CUST_282', 'ANN_CUST_282'),
    (5283, 'ANN_CUST_283', 'ANN_CUST_283'),
    (5284, 'ANN_CUST_284', 'ANN_CUST_284'),
    (5285, 'ANN_CUST_285', 'ANN_CUST_285'),
    (5286, 'ANN_CUST_286', 'ANN_CUST_286'),
    (5287, 'ANN_CUST_287', 'ANN_CUST_287'),
    (5288, 'ANN_CUST_288', 'ANN_CUST_288'),
    (5289, 'ANN_CUST_289', 'ANN_CUST_289'),
    (5290, 'ANN_CUST_290', 'ANN_CUST_290'),
    (5291, 'ANN_CUST_291', 'ANN_CUST_291'),
    (5292, 'ANN_CUST_292', 'ANN_CUST_292'),
    (5293, 'ANN_CUST_293', 'ANN_CUST_293'),
    (5294, 'ANN_CUST_294', 'ANN_CUST_294'),
    (5295, 'ANN_CUST_295', 'ANN_CUST_295'),
    (5296, 'ANN_CUST_296', 'ANN_CUST_296'),
    (5297, 'ANN_CUST_297', 'ANN_CUST_297'),
    (5298, 'ANN_CUST_298', 'ANN_CUST_298'),
    (5299, 'ANN_CUST_299', 'ANN_CUST_299'),
    (5300, 'ANN_CUST_300', 'ANN_CUST_300'),
    (5301, 'ANN_CUST_301', 'ANN_CUST_301'),
    (5302, 'ANN_CUST_302', 'ANN_CUST_302'),
    (5303, 'ANN_CUST_303', 'ANN_CUST_303'),
    (5304, 'ANN_CUST_304', 'ANN_CUST_304'),
    (5305, 'ANN_CUST_305', 'ANN_CUST_305'),
    (5306, 'ANN_CUST_306', 'ANN_CUST_306'),
    (5307, 'ANN_CUST_307', 'ANN_CUST_307'),
    (5308, 'ANN_CUST_308', 'ANN_CUST_308'),
    (5309, 'ANN_CUST_309', 'ANN_CUST_309'),
    (5310, 'ANN_CUST_310', 'ANN_CUST_310'),
    (5311, 'ANN_CUST_311', 'ANN_CUST_311'),
    (5312, 'ANN_CUST_312', 'ANN_CUST_312'),
    (5313, 'ANN_CUST_313', 'ANN_CUST_313'),
    (5314, 'ANN_CUST_314', 'ANN_CUST_314'),
    (5315, 'ANN_CUST_315', 'ANN_CUST_315'),
    (5316, 'ANN_CUST_316', 'ANN_CUST_316'),
    (5317, 'ANN_CUST_317', 'ANN_CUST_317'),
    (5318, 'ANN_CUST_318', 'ANN_CUST_318'),
    (5319, 'ANN_CUST_319', 'ANN_CUST_319'),
    (5320, 'ANN_CUST_320', 'ANN_CUST_320'),
    (5321, 'ANN_CUST_321', 'ANN_CUST_321'),
    (5322, 'ANN_CUST_322', 'ANN_CUST_322'),
    (5323, 'ANN_CUST_323', 'ANN_CUST_323'),
    (5324, 'ANN_CUST_324', 'ANN_CUST_324'),
    (5325, 'ANN_CUST_325', 'ANN_CUST_325'),
    (5326, 'ANN_CUST_326', 'ANN_CUST_326'),
    (5327, 'ANN_CUST_327', 'ANN_CUST_327'),
    (5328, 'ANN_CUST_328', 'ANN_CUST_328'),
    (5329, 'ANN_CUST_329', 'ANN_CUST_329'),
    (5330, 'ANN_CUST_330', 'ANN_CUST_330'),
    (5331, 'ANN_CUST_331', 'ANN_CUST_331'),
    (5332, 'ANN_CUST_332', 'ANN_CUST_332'),
    (5333, 'ANN_CUST_333', 'ANN_CUST_333'),
    (5334, 'ANN_CUST_334', 'ANN_CUST_334'),
    (5335, 'ANN_CUST_335', 'ANN_CUST_335'),
    (5336, 'ANN_CUST_336', 'ANN_CUST_336'),
    (5337, 'ANN_CUST_337', 'ANN_CUST_337'),
    (5338, 'ANN_CUST_338', 'ANN_CUST_338'),
    (5339, 'ANN_CUST_339', 'ANN_CUST_339'),
    (5340, 'ANN_CUST_340', 'ANN_CUST_340'),
    (5341, 'ANN_CUST_341', 'ANN_CUST_341'),
    (5342, 'ANN_CUST_342', 'ANN_CUST_342'),
    (5343, 'ANN_CUST_343', 'ANN_CUST_343'),
    (5344, 'ANN_CUST_344', 'ANN_CUST_344'),
    (5345, 'ANN_CUST_345', 'ANN_CUST_345'),
    (5346, 'ANN_CUST_346', 'ANN_CUST_346'),
    (5347, 'ANN_CUST_347', 'ANN_CUST_347'),
    (5348, 'ANN_CUST_348', 'ANN_CUST_348'),
    (5349, 'ANN_CUST_349', 'ANN_CUST_349'),
    (5350, 'ANN_CUST_350', 'ANN_CUST_350'),
    (5351, 'ANN_CUST_351', 'ANN_CUST_351'),
    (5352, 'ANN_CUST_352', 'ANN_CUST_352'),
    (5353, 'ANN_CUST_353', 'ANN_CUST_353'),
    (5354, 'ANN_CUST_354', 'ANN_CUST_354'),
    (5355, 'ANN_CUST_355', 'ANN_CUST_355'),
    (5356, 'ANN_CUST_356', 'ANN_CUST_356'),
    (5357, 'ANN_CUST_357', 'ANN_CUST_357'),
    (5358, 'ANN_CUST_358', 'ANN_CUST_358'),
    (5359, 'ANN_CUST_359', 'ANN_CUST_359'),
    (5360, 'ANN_CUST_360', 'ANN_CUST_360'),
    (5361, 'ANN_CUST_361', 'ANN_CUST_361'),
    (5362, 'ANN_CUST_362', 'ANN_CUST_362'),
    (5363, 'ANN_CUST_363', 'ANN_CUST_363'),
    (5364, 'ANN_CUST_364', 'ANN_CUST_364'),
    (5365, 'ANN_CUST_365', 'ANN_CUST_365'),
    (5366, 'ANN_CUST_366', 'ANN_CUST_366'),
    (5367, 'ANN_CUST_367', 'ANN_CUST_367'),
    (5368, 'ANN_CUST_368', 'ANN_CUST_368'),
    (5369, 'ANN_CUST_369', 'ANN_CUST_369'),
    (5370, 'ANN_CUST_370', 'ANN_CUST_370'),
    (5371, 'ANN_CUST_371', 'ANN_CUST_371'),
    (5372, 'ANN_CUST_372', 'ANN_CUST_372'),
    (5373, 'ANN_CUST_373', 'ANN_CUST_373'),
    (5374, 'ANN_CUST_374', 'ANN_CUST_374'),
    (5375, 'ANN_CUST_375', 'ANN_CUST_375'),
    (5376, 'ANN_CUST_376', 'ANN_CUST_376'),
    (5377, 'ANN_CUST_377', 'ANN_CUST_377'),
    (5378, 'ANN_CUST_378', 'ANN_CUST_378'),
    (5379, 'ANN_CUST_379', 'ANN_CUST_379'),
    (5380, 'ANN_CUST_380', 'ANN_CUST_380'),
    (5381, 'ANN_CUST_381', 'ANN_CUST_381'),
    (5382, 'ANN_CUST_382', 'ANN_CUST_382'),
    (5383, 'ANN_CUST_383', 'ANN_CUST_383'),
    (5384, 'ANN_CUST_384', 'ANN_CUST_384'),
    (5385, 'ANN_CUST_385', 'ANN_CUST_385'),
    (5386, 'ANN_CUST_386', 'ANN_CUST_386'),
    (5387, 'ANN_CUST_387', 'ANN_CUST_387'),
    (5388, 'ANN_CUST_388', 'ANN_CUST_388'),
    (5389, 'ANN_CUST_389', 'ANN_CUST_389'),
    (5390, 'ANN_CUST_390', 'ANN_CUST_390'),
    (5391, 'ANN_CUST_391', 'ANN_CUST_391'),
    (5392, 'ANN_CUST_392', 'ANN_CUST_392'),
    (5393, 'ANN_CUST_393', 'ANN_CUST_393'),
    (5394, 'ANN_CUST_394', 'ANN_CUST_394'),
    (5395, 'ANN_CUST_395', 'ANN_CUST_395'),
    (5396, 'ANN_CUST_396', 'ANN_CUST_396'),
    (5397, 'ANN_CUST_397', 'ANN_CUST_397'),
    (5398, 'ANN_CUST_398', 'ANN_CUST_398'),
    (5399, 'ANN_CUST_399', 'ANN_CUST_399'),
    (5400, 'ANN_CUST_400', 'ANN_CUST_400'),
    (5401, 'ANN_CUST_401', 'ANN_CUST_401'),
    (5402, 'ANN_CUST_402', 'ANN_CUST_402'),
    (5403, 'ANN_CUST_403', 'ANN_CUST_403'),
    (5404, 'ANN_CUST_404', 'ANN_CUST_404'),
    (5405, 'ANN_CUST_405', 'ANN_CUST_405'),
    (5406, 'ANN_CUST_406', 'ANN_CUST_406'),
    (5407, 'ANN_CUST_407', 'ANN_CUST_407'),
    (5408, 'ANN_CUST_408', 'ANN_CUST_408'),
    (5409, 'ANN_CUST_409', 'ANN_CUST_409'),
    (5410, 'ANN_CUST_410', 'ANN_CUST_410'),
    (5411, 'ANN_CUST_411', 'ANN_CUST_411'),
    (5412, 'ANN_CUST_412', 'ANN_CUST_412'),
    (5413, 'ANN_CUST_413', 'ANN_CUST_413'),
    (5414, 'ANN_CUST_414', 'ANN_CUST_414'),
    (5415, 'ANN_CUST_415', 'ANN_CUST_415'),
    (5416, 'ANN_CUST_416', 'ANN_CUST_416'),
    (5417, 'ANN_CUST_417', 'ANN_CUST_417'),
    (5418, 'ANN_CUST_418', 'ANN_CUST_418'),
    (5419, 'ANN_CUST_419', 'ANN_CUST_419'),
    (5420, 'ANN_CUST_420', 'ANN_CUST_420'),
    (5421, 'ANN_CUST_421', 'ANN_CUST_421'),
    (5422, 'ANN_CUST_422', 'ANN_CUST_422'),
    (5423, 'ANN_CUST_423', 'ANN_CUST_423'),
    (5424, 'ANN_CUST_424', 'ANN_CUST_424'),
    (5425, 'ANN_CUST_425', 'ANN_CUST_425'),
    (5426, 'ANN_CUST_426', 'ANN_CUST_426'),
    (5427, 'ANN_CUST_427', 'ANN_CUST_427'),
    (5428, 'ANN_CUST_428', 'ANN_CUST_428'),
    (5429, 'ANN_CUST_429', 'ANN_CUST_429'),
    (5430, 'ANN_CUST_430', 'ANN_CUST_430'),
    (5431, 'ANN_CUST_431', 'ANN_CUST_431'),
    (5432, 'ANN_CUST_432', 'ANN_CUST_432'),
    (5433, 'ANN_CUST_433', 'ANN_CUST_433'),
    (5434, 'ANN_CUST_434', 'ANN_CUST_434'),
    (5435, 'ANN_CUST_435', 'ANN_CUST_435'),
    (5436, 'ANN_CUST_436', 'ANN_CUST_436'),
    (5437, 'ANN_CUST_437', 'ANN_CUST_437'),
    (5438, 'ANN_CUST_438', 'ANN_CUST_438'),
    (5439, 'ANN_CUST_439', 'ANN_CUST_439'),
    (5440, 'ANN_CUST_440', 'ANN_CUST_440'),
    (5441, 'ANN_CUST_441', 'ANN_CUST_441'),
    (5442, 'ANN_CUST_442', 'ANN_CUST_442'),
    (5443, 'ANN_CUST_443', 'ANN_CUST_443'),
    (5444, 'ANN_CUST_444', 'ANN_CUST_444'),
    (5445, 'ANN_CUST_445', 'ANN_CUST_445'),
    (5446, 'ANN_CUST_446', 'ANN_CUST_446'),
    (5447, 'ANN_CUST_447', 'ANN_CUST_447'),
    (5448, 'ANN_CUST_448', 'ANN_CUST_448'),
    (5449, 'ANN_CUST_449', 'ANN_CUST_449'),
    (5450, 'ANN_CUST_450', 'ANN_CUST_450'),
    (5451, 'ANN_CUST_451', 'ANN_CUST_451'),
    (5452, 'ANN_CUST_452', 'ANN_CUST_452'),
    (5453, 'ANN_CUST_453', 'ANN_CUST_453'),
    (5454, 'ANN_CUST_454', 'ANN_CUST_454'),
    (5455, 'ANN_CUST_455', 'ANN_CUST_455'),
    (5456, 'ANN_CUST_456', 'ANN_CUST_456'),
    (5457, 'ANN_CUST_457', 'ANN_CUST_457'),
    (5458, 'ANN_CUST_458', 'ANN_CUST_458'),
    (5459, 'ANN_CUST_459', 'ANN_CUST_459'),
    (5460, 'ANN_CUST_460', 'ANN_CUST_460'),
    (5461, 'ANN_CUST_461', 'ANN_CUST_461'),
    (5462, 'ANN_CUST_462', 'ANN_CUST_462'),
    (5463, 'ANN_CUST_463', 'ANN_CUST_463'),
    (5464, 'ANN_CUST_464', 'ANN_CUST_464'),
    (5465, 'ANN_CUST_465', 'ANN_CUST_465'),
    (5466, 'ANN_CUST_466', 'ANN_CUST_466'),
    (5467, 'ANN_CUST_467', 'ANN_CUST_467'),
    (5468, 'ANN_CUST_468', 'ANN_CUST_468'),
    (5469, 'ANN_CUST_469', 'ANN_CUST_469'),
    (5470, 'ANN_CUST_470', 'ANN_CUST_470'),
    (5471, 'ANN_CUST_471', 'ANN_CUST_471'),
    (5472, 'ANN_CUST_472', 'ANN_CUST_472'),
    (5473, 'ANN_CUST_473', 'ANN_CUST_473'),
    (5474, 'ANN_CUST_474', 'ANN_CUST_474'),
    (5475, 'ANN_CUST_475', 'ANN_CUST_475'),
    (5476, 'ANN_CUST_476', 'ANN_CUST_476'),
    (5477, 'ANN_CUST_477', 'ANN_CUST_477'),
    (5478, 'ANN_CUST_478', 'ANN_CUST_478'),
    (5479, 'ANN_CUST_479', 'ANN_CUST_479'),
    (5480, 'ANN_CUST_480', 'ANN_CUST_480'),
    (5481, 'ANN_CUST_481', 'ANN_CUST_481'),
    (5482, 'ANN_CUST_482', 'ANN_CUST_482'),
    (5483, 'ANN_CUST_483', 'ANN_CUST_483'),
    (5484, 'ANN_CUST_484', 'ANN_CUST_484'),
    (5485, 'ANN_CUST_485', 'ANN_CUST_485'),
    (5486, 'ANN_CUST_486', 'ANN_CUST_486'),
    (5487, 'ANN_CUST_487', 'ANN_CUST_487'),
    (5488, 'ANN_CUST_488', 'ANN_CUST_488'),
    (5489, 'ANN_CUST_489', 'ANN_CUST_489'),
    (5490, 'ANN_CUST_490', 'ANN_CUST_490'),
    (5491, 'ANN_CUST_491', 'ANN_CUST_491'),
    (5492, 'ANN_CUST_492', 'ANN_CUST_492'),
    (5493, 'ANN_CUST_493', 'ANN_CUST_493'),
    (5494, 'ANN_CUST_494', 'ANN_CUST_494'),
    (5495, 'ANN_CUST_495', 'ANN_CUST_495'),
    (5496, 'ANN_CUST_496', 'ANN_CUST_496'),
    (5497, 'ANN_CUST_497', 'ANN_CUST_497'),
    (5498, 'ANN_CUST_498', 'ANN_CUST_498'),
    (5499, 'ANN_CUST_499', 'ANN_CUST_499'),
    (5500, 'ANN_CUST_500', 'ANN_CUST_500'),
    (5501, 'ANN_CUST_501', 'ANN_CUST_501'),
    (5502, 'ANN_CUST_502', 'ANN_CUST_502')
    on conflict (enum) do nothing;
create table if not exists typeclass (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeclass (enum, name, moniker) values
    (1, 'CLASS_PHONE', 'CLASS_PHONE'),
    (2, 'CLASS_GATEWAY', 'CLASS_GATEWAY'),
    (4, 'CLASS_CONF_BRIDGE', 'CLASS_CONF_BRIDGE'),
    (5, 'CLASS_MTP', 'CLASS_MTP'),
    (7, 'CLASS_ROUTE_LIST', 'CLASS_ROUTE_LIST'),
    (8, 'CLASS_VOICE_MAIL', 'CLASS_VOICE_MAIL'),
    (10, 'CLASS_CTI_ROUTE_POINT', 'CLASS_CTI_ROUTE_POINT'),
    (12, 'CLASS_MUSIC_ON_HOLD', 'CLASS_MUSIC_ON_HOLD'),
    (13, 'CLASS_SIMULATION', 'CLASS_SIMULATION'),
    (14, 'CLASS_PILOT', 'CLASS_PILOT'),
    (15, 'CLASS_GATEKEEPER', 'CLASS_GATEKEEPER'),
    (16, 'CLASS_ADDON_MODULES', 'CLASS_ADDON_MODULES'),
    (17, 'CLASS_HIDDEN_PHONE', 'CLASS_HIDDEN_PHONE'),
    (18, 'CLASS_TRUNK', 'CLASS_TRUNK'),
    (19, 'CLASS_ANN', 'CLASS_ANN'),
    (20, 'CLASS_REMOTE_DESTINATION_PROFILE', 'CLASS_REMOTE_DESTINATION_PROFILE'),
    (248, 'CLASS_EMCC_TEMPLATE', 'CLASS_EMCC_TEMPLATE'),
    (249, 'CLASS_EMCC', 'CLASS_EMCC'),
    (250, 'CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE', 'CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE'),
    (251, 'CLASS_GATEWAY_TEMPLATE', 'CLASS_GATEWAY_TEMPLATE'),
    (252, 'CLASS_UDP_TEMPLATE', 'CLASS_UDP_TEMPLATE'),
    (253, 'CLASS_PHONE_TEMPLATE', 'CLASS_PHONE_TEMPLATE'),
    (254, 'CLASS_DEVICE_PROFILE', 'CLASS_DEVICE_PROFILE'),
    (255, 'CLASS_INVALID', 'CLASS_INVALID')
    on conflict (enum) do nothing;
create table if not exists typedeviceprotocol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedeviceprotocol (enum, name, moniker) values
    (0, 'DEVICE_PROTOCOL_STATION', 'DEVICE_PROTOCOL_STATION'),
    (1, 'DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI', 'DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI'),
    (2, 'DEVICE_PROTOCOL_H225', 'DEVICE_PROTOCOL_H225'),
    (3, 'DEVICE_PROTOCOL_ANALOG_ACCESS', 'DEVICE_PROTOCOL_ANALOG_ACCESS'),
    (4, 'DEVICE_PROTOCOL_DIGITAL_ACCESS_T1', 'DEVICE_PROTOCOL_DIGITAL_ACCESS_T1'),
    (5, 'DEVICE_PROTOCOL_ROUTE_POINT', 'DEVICE_PROTOCOL_ROUTE_POINT'),
    (6, 'DEVICE_PROTOCOL_UNICAST_BRIDGE', 'DEVICE_PROTOCOL_UNICAST_BRIDGE'),
    (7, 'DEVICE_PROTOCOL_MULTICAST_POINT', 'DEVICE_PROTOCOL_MULTICAST_POINT'),
    (8, 'DEVICE_PROTOCOL_INTER_CLUSTER_TRUNK', 'DEVICE_PROTOCOL_INTER_CLUSTER_TRUNK'),
    (9, 'DEVICE_PROTOCOL_RAS', 'DEVICE_PROTOCOL_RAS'),
    (10, 'DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI', 'DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI'),
    (11, 'DEVICE_PROTOCOL_SIP', 'DEVICE_PROTOCOL_SIP'),
    (12, 'DEVICE_PROTOCOL_MGCP', 'DEVICE_PROTOCOL_MGCP'),
    (14, 'DEVICE_PROTOCOL_SIP_MOBILITY', 'DEVICE_PROTOCOL_SIP_MOBILITY'),
    (15, 'DEVICE_PROTOCOL_SIP_CONNECTOR', 'DEVICE_PROTOCOL_SIP_CONNECTOR'),
    (16, 'DEVICE_PROTOCOL_REMOTE_DESTINATION', 'DEVICE_PROTOCOL_REMOTE_DESTINATION'),
    (17, 'DEVICE_PROTOCOL_MOBILE_SMART_CLIENT', 'DEVICE_PROTOCOL_MOBILE_SMART_CLIENT'),
    (99, 'DEVICE_PROTOCOL_NOT_SPECIFIED', 'DEVICE_PROTOCOL_NOT_SPECIFIED')
    on conflict (enum) do nothing;
create table if not exists typemgcpslotmodule (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typemgcpslotmodule (enum, name, moniker) values
    (0, 'MGCP_SLOT_MODEL_NM_1V', 'MGCP_SLOT_MODEL_NM_1V'),
    (1, 'MGCP_SLOT_MODEL_NM_2V', 'MGCP_SLOT_MODEL_NM_2V'),
    (2, 'MGCP_SLOT_MODEL_NM_HDV', 'MGCP_SLOT_MODEL_NM_HDV'),
    (3, 'MGCP_SLOT_MODEL_VIC_SLOT', 'MGCP_SLOT_MODEL_VIC_SLOT'),
    (4, 'MGCP_SLOT_MODEL_NONE', 'MGCP_SLOT_MODEL_NONE'),
    (5, 'MGCP_SLOT_MODEL_VWIC_SLOT', 'MGCP_SLOT_MODEL_VWIC_SLOT'),
    (6, 'MGCP_SLOT_MODEL_FLEX_SLOT', 'MGCP_SLOT_MODEL_FLEX_SLOT'),
    (7, 'MGCP_SLOT_IAD2400_ANALOG', 'MGCP_SLOT_IAD2400_ANALOG'),
    (8, 'MGCP_SLOT_IAD2400_DIGITAL', 'MGCP_SLOT_IAD2400_DIGITAL'),
    (9, 'MGCP_SLOT_VGC_PORT', 'MGCP_SLOT_VGC_PORT'),
    (11, 'MGCP_SLOT_MODEL_WS_X6600', 'MGCP_SLOT_MODEL_WS_X6600'),
    (13, 'MGCP_SLOT_MODULE_AIM_VOICE_30', 'MGCP_SLOT_MODULE_AIM_VOICE_30'),
    (14, 'MGCP_SLOT_MODULE_NM_HDA', 'MGCP_SLOT_MODULE_NM_HDA'),
    (15, 'MGCP_SLOT_MODULE_PA_VXA', 'MGCP_SLOT_MODULE_PA_VXA'),
    (16, 'MGCP_SLOT_MODULE_PA_VXB', 'MGCP_SLOT_MODULE_PA_VXB'),
    (17, 'MGCP_SLOT_MODULE_PA_VXC', 'MGCP_SLOT_MODULE_PA_VXC'),
    (18, 'MGCP_SLOT_MODULE_PA_MCX', 'MGCP_SLOT_MODULE_PA_MCX'),
    (19, 'MGCP_SLOT_MODEL_NM_HD_1V', 'MGCP_SLOT_MODEL_NM_HD_1V'),
    (20, 'MGCP_SLOT_MODEL_NM_HD_2V', 'MGCP_SLOT_MODEL_NM_HD_2V'),
    (21, 'MGCP_SLOT_MODEL_NM_HD_2VE', 'MGCP_SLOT_MODEL_NM_HD_2VE'),
    (999, 'MGCP_SLOT_GENERIC', 'MGCP_SLOT_GENERIC'),
    (10001, 'MGCP_SLOT_MODULE_NM_4VWIC_MBRD', 'MGCP_SLOT_MODULE_NM_4VWIC_MBRD'),
    (10002, 'MGCP_SLOT_MODULE_EVM_HD', 'MGCP_SLOT_MODULE_EVM_HD'),
    (10003, 'MGCP_SLOT_MODULE_NM_HDV2_0PORT', 'MGCP_SLOT_MODULE_NM_HDV2_0PORT'),
    (10004, 'MGCP_SLOT_MODULE_NM_HDV2_1PORT_T1', 'MGCP_SLOT_MODULE_NM_HDV2_1PORT_T1'),
    (10005, 'MGCP_SLOT_MODULE_NM_HDV2_1PORT_E1', 'MGCP_SLOT_MODULE_NM_HDV2_1PORT_E1'),
    (10006, 'MGCP_SLOT_MODULE_NM_HDV2_2PORT_T1', 'MGCP_SLOT_MODULE_NM_HDV2_2PORT_T1'),
    (10007, 'MGCP_SLOT_MODULE_NM_HDV2_2PORT_E1', 'MGCP_SLOT_MODULE_NM_HDV2_2PORT_E1'),
    (10008, 'MGCP_SLOT_MODULE_AIM_VOICE_30_SLOT_0', 'MGCP_SLOT_MODULE_AIM_VOICE_30_SLOT_0'),
    (10009, 'MGCP_SLOT_MODULE_NM_3VWIC_MBRD', 'MGCP_SLOT_MODULE_NM_3VWIC_MBRD')
    on conflict (enum) do nothing;
create table if not exists typemgcpvic (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typemgcpvic (enum, name, moniker) values
    (0, 'MGCP_VIC_2FXS', 'MGCP_VIC_2FXS'),
    (1, 'MGCP_VIC_2FXO', 'MGCP_VIC_2FXO'),
    (3, 'MGCP_VIWIC_1MFT_T1', 'MGCP_VIWIC_1MFT_T1'),
    (4, 'MGCP_VIWIC_2MFT_T1', 'MGCP_VIWIC_2MFT_T1'),
    (5, 'MGCP_VIC_NONE', 'MGCP_VIC_NONE'),
    (6, 'MGCP_VIWIC_1MFT_E1', 'MGCP_VIWIC_1MFT_E1'),
    (7, 'MGCP_VIWIC_2MFT_E1', 'MGCP_VIWIC_2MFT_E1'),
    (8, 'MGCP_WS_U4604_8FXS', 'MGCP_WS_U4604_8FXS'),
    (9, 'MGCP_8FXS', 'MGCP_8FXS'),
    (10, 'MGCP_16FXS', 'MGCP_16FXS'),
    (11, 'MGCP_1T1', 'MGCP_1T1'),
    (12, 'MGCP_16FXS8FXO', 'MGCP_16FXS8FXO'),
    (14, 'MGCP_48_PORTS', 'MGCP_48_PORTS'),
    (15, 'MGCP_VIC_4FXS', 'MGCP_VIC_4FXS'),
    (16, 'MGCP_VIC_4FXO', 'MGCP_VIC_4FXO'),
    (17, 'MGCP_VIC_8FXS', 'MGCP_VIC_8FXS'),
    (18, 'MGCP_VIC_16FXS', 'MGCP_VIC_16FXS'),
    (19, 'MGCP_WS_X6600_24FXS', 'MGCP_WS_X6600_24FXS'),
    (20, 'MGCP_WS_X6600_6T1', 'MGCP_WS_X6600_6T1'),
    (21, 'MGCP_WS_X6600_6E1', 'MGCP_WS_X6600_6E1'),
    (22, 'MGCP_EM4FXO_EM0', 'MGCP_EM4FXO_EM0'),
    (23, 'MGCP_EM4FXO_EM1', 'MGCP_EM4FXO_EM1'),
    (24, 'MGCP_EM8FXS_EM0', 'MGCP_EM8FXS_EM0'),
    (25, 'MGCP_EM8FXS_EM1', 'MGCP_EM8FXS_EM1'),
    (26, 'MGCP_NM_HDA_4FXS', 'MGCP_NM_HDA_4FXS'),
    (27, 'MGCP_PA_VXA_1TE1_24_T1', 'MGCP_PA_VXA_1TE1_24_T1'),
    (28, 'MGCP_PA_VXA_1TE1_30_E1', 'MGCP_PA_VXA_1TE1_30_E1'),
    (29, 'MGCP_PA_VXB_1TE1_T1', 'MGCP_PA_VXB_1TE1_T1'),
    (30, 'MGCP_PA_VXB_1TE1_E1', 'MGCP_PA_VXB_1TE1_E1'),
    (31, 'MGCP_PA_VXC_1TE1_T1', 'MGCP_PA_VXC_1TE1_T1'),
    (32, 'MGCP_PA_VXC_1TE1_E1', 'MGCP_PA_VXC_1TE1_E1'),
    (33, 'MGCP_PA_MCX_2TE1_T1', 'MGCP_PA_MCX_2TE1_T1'),
    (34, 'MGCP_PA_MCX_2TE1_E1', 'MGCP_PA_MCX_2TE1_E1'),
    (35, 'MGCP_PA_MCX_4TE1_T1', 'MGCP_PA_MCX_4TE1_T1'),
    (36, 'MGCP_PA_MCX_4TE1_E1', 'MGCP_PA_MCX_4TE1_E1'),
    (37, 'MGCP_PA_MCX_6TE1_T1', 'MGCP_PA_MCX_6TE1_T1'),
    (38, 'MGCP_PA_MCX_6TE1_E1', 'MGCP_PA_MCX_6TE1_E1'),
    (39, 'MGCP_PA_MCX_8TE1_T1', 'MGCP_PA_MCX_8TE1_T1'),
    (40, 'MGCP_PA_MCX_8TE1_E1', 'MGCP_PA_MCX_8TE1_E1'),
    (41, 'MGCP_VIC_8FXO', 'MGCP_VIC_8FXO'),
    (42, 'MGCP_WS_U4604_8FXO_2FXS', 'MGCP_WS_U4604_8FXO_2FXS'),
    (43, 'MGCP_WS_U4604_16FXS', 'MGCP_WS_U4604_16FXS'),
    (44, 'MGCP_VIC_2BRI', 'MGCP_VIC_2BRI'),
    (201, 'SCCP_VIC_2FXS', 'SCCP_VIC_2FXS'),
    (202, 'SCCP_VIC_4FXS', 'SCCP_VIC_4FXS'),
    (203, 'SCCP_VIC2_2FXS', 'SCCP_VIC2_2FXS'),
    (204, 'SCCP_VIC2_2BRI_NT_TE', 'SCCP_VIC2_2BRI_NT_TE'),
    (205, 'SCCP_NM_HDA_4FXS', 'SCCP_NM_HDA_4FXS'),
    (206, 'SCCP_EM8FXS_EM0', 'SCCP_EM8FXS_EM0'),
    (207, 'SCCP_24FXS', 'SCCP_24FXS'),
    (208, 'SCCP_EM8FXS_EM1', 'SCCP_EM8FXS_EM1'),
    (209, 'EVM_HD_8FXS_DID_SCCP', 'EVM_HD_8FXS_DID_SCCP'),
    (210, 'EM_4BRI_NT_TE_SCCP', 'EM_4BRI_NT_TE_SCCP'),
    (211, 'EM_HDA_8FXS_SCCP', 'EM_HDA_8FXS_SCCP'),
    (212, 'EM_HDA_3FXS_4FXO_SCCP', 'EM_HDA_3FXS_4FXO_SCCP'),
    (213, 'MGCP_VIC_VIC3_2FXS_DID', 'MGCP_VIC_VIC3_2FXS_DID'),
    (214, 'MGCP_VIC_VIC3_4FXS_DID', 'MGCP_VIC_VIC3_4FXS_DID'),
    (215, 'MGCP_VIC_EM3_HDA_8FXS_DID', 'MGCP_VIC_EM3_HDA_8FXS_DID'),
    (216, 'SCCP_VIC_VIC3_2FXS_DID', 'SCCP_VIC_VIC3_2FXS_DID'),
    (217, 'SCCP_VIC_VIC3_4FXS_DID', 'SCCP_VIC_VIC3_4FXS_DID'),
    (218, 'SCCP_VIC_EM3_HDA_8FXS_DID', 'SCCP_VIC_EM3_HDA_8FXS_DID'),
    (219, 'MGCP_4FXS', 'MGCP_4FXS'),
    (220, 'SCCP_4FXS', 'SCCP_4FXS'),
    (222, 'MGCP_2FXS', 'MGCP_2FXS'),
    (223, 'SCCP_2FXS', 'SCCP_2FXS'),
    (224, 'MGCP_VIC_VGD_DFC_CT3', 'MGCP_VIC_VGD_DFC_CT3'),
    (225, 'MGCP_VIC_VIC3_2FXS_E_DID', 'MGCP_VIC_VIC3_2FXS_E_DID'),
    (226, 'SCCP_VIC_VIC3_2FXS_E_DID', 'SCCP_VIC_VIC3_2FXS_E_DID'),
    (227, 'MGCP_VIC_VIC2_1FXO', 'MGCP_VIC_VIC2_1FXO'),
    (228, 'MGCP_VIC_VIC2_1BRI', 'MGCP_VIC_VIC2_1BRI'),
    (232, 'MGCP_VIC_HWIC_1CE1T1_PRI_T1', 'MGCP_VIC_HWIC_1CE1T1_PRI_T1'),
    (233, 'MGCP_VIC_HWIC_1CE1T1_PRI_E1', 'MGCP_VIC_HWIC_1CE1T1_PRI_E1'),
    (234, 'MGCP_VIC_HWIC_2CE1T1_PRI_T1', 'MGCP_VIC_HWIC_2CE1T1_PRI_T1'),
    (235, 'MGCP_VIC_HWIC_2CE1T1_PRI_E1', 'MGCP_VIC_HWIC_2CE1T1_PRI_E1'),
    (236, 'MGCP_VIC_HWIC_4CE1T1_PRI_T1', 'MGCP_VIC_HWIC_4CE1T1_PRI_T1'),
    (237, 'MGCP_VIC_HWIC_4CE1T1_PRI_E1', 'MGCP_VIC_HWIC_4CE1T1_PRI_E1'),
    (238, 'MGCP_VIC_VWIC3_1MFT_T1E1_T1', 'MGCP_VIC_VWIC3_1MFT_T1E1_T1'),
    (239, 'MGCP_VIC_VWIC3_1MFT_T1E1_E1', 'MGCP_VIC_VWIC3_1MFT_T1E1_E1'),
    (240, 'MGCP_VIC_VWIC3_1MFT_G703_T1', 'MGCP_VIC_VWIC3_1MFT_G703_T1'),
    (241, 'MGCP_VIC_VWIC3_1MFT_G703_E1', 'MGCP_VIC_VWIC3_1MFT_G703_E1'),
    (242, 'MGCP_VIC_VWIC3_2MFT_T1E1_T1', 'MGCP_VIC_VWIC3_2MFT_T1E1_T1'),
    (243, 'MGCP_VIC_VWIC3_2MFT_T1E1_E1', 'MGCP_VIC_VWIC3_2MFT_T1E1_E1'),
    (244, 'MGCP_VIC_VWIC3_2MFT_G703_T1', 'MGCP_VIC_VWIC3_2MFT_G703_T1'),
    (245, 'MGCP_VIC_VWIC3_2MFT_G703_E1', 'MGCP_VIC_VWIC3_2MFT_G703_E1'),
    (246, 'MGCP_VIC_VWIC3_4MFT_T1E1_T1', 'MGCP_VIC_VWIC3_4MFT_T1E1_T1'),
    (247, 'MGCP_VIC_VWIC3_4MFT_T1E1_E1', 'MGCP_VIC_VWIC3_4MFT_T1E1_E1'),
    (10001, 'MGCP_VIC_WS_SVC_CMM_MS', 'MGCP_VIC_WS_SVC_CMM_MS'),
    (10002, 'MGCP_VIC_VIC2_2FXS', 'MGCP_VIC_VIC2_2FXS'),
    (10003, 'MGCP_VIC_VIC2_2FXO', 'MGCP_VIC_VIC2_2FXO'),
    (10004, 'MGCP_VIC_VIC2_2BRI', 'MGCP_VIC_VIC2_2BRI'),
    (10005, 'MGCP_VIC_4FXS_DID', 'MGCP_VIC_4FXS_DID'),
    (10006, 'MGCP_VIC_VIC2_4FXO', 'MGCP_VIC_VIC2_4FXO'),
    (10007, 'MGCP_VIC_NM_HDV2_ONBOARD_T1', 'MGCP_VIC_NM_HDV2_ONBOARD_T1'),
    (10008, 'MGCP_VIC_NM_HDV2_ONBOARD_E1', 'MGCP_VIC_NM_HDV2_ONBOARD_E1'),
    (10009, 'MGCP_VIC_VWIC2_1MFT_T1E1_T1', 'MGCP_VIC_VWIC2_1MFT_T1E1_T1'),
    (10010, 'MGCP_VIC_VWIC2_1MFT_T1E1_E1', 'MGCP_VIC_VWIC2_1MFT_T1E1_E1'),
    (10011, 'MGCP_VIC_VWIC2_2MFT_T1E1_T1', 'MGCP_VIC_VWIC2_2MFT_T1E1_T1'),
    (10012, 'MGCP_VIC_VWIC2_2MFT_T1E1_E1', 'MGCP_VIC_VWIC2_2MFT_T1E1_E1'),
    (10013, 'MGCP_VIC_VWIC2_1MFT_G703_T1', 'MGCP_VIC_VWIC2_1MFT_G703_T1'),
    (10014, 'MGCP_VIC_VWIC2_1MFT_G703_E1', 'MGCP_VIC_VWIC2_1MFT_G703_E1'),
    (10015, 'MGCP_VIC_VWIC_2MFT_G703_T1', 'MGCP_VIC_VWIC_2MFT_G703_T1'),
    (10016, 'MGCP_VIC_VWIC_2MFT_G703_E1', 'MGCP_VIC_VWIC_2MFT_G703_E1'),
    (10017, 'MGCP_VIC_EVM_HD_8FXS_DID', 'MGCP_VIC_EVM_HD_8FXS_DID'),
    (10022, 'MGCP_VIC_EM_4BRI_NT_TE_EM0', 'MGCP_VIC_EM_4BRI_NT_TE_EM0'),
    (10027, 'MGCP_VIC_EM_4BRI_NT_TE_EM1', 'MGCP_VIC_EM_4BRI_NT_TE_EM1'),
    (10028, 'MGCP_VIC_24FXS', 'MGCP_VIC_24FXS'),
    (10029, 'MGCP_VIC_NM_HDV2_ONBOARD_T1_2PORT', 'MGCP_VIC_NM_HDV2_ONBOARD_T1_2PORT'),
    (10030, 'MGCP_VIC_NM_HDV2_ONBOARD_E1_2PORT', 'MGCP_VIC_NM_HDV2_ONBOARD_E1_2PORT'),
    (10031, 'MGCP_VIC_EM_HDA_8FXS', 'MGCP_VIC_EM_HDA_8FXS'),
    (10032, 'MGCP_VIC_EM_HDA_6FXO', 'MGCP_VIC_EM_HDA_6FXO'),
    (10033, 'MGCP_VIC_EM_HDA_3FXS_4FXO', 'MGCP_VIC_EM_HDA_3FXS_4FXO'),
    (10035, 'MGCP_EM_4BRI_NT_TE', 'MGCP_EM_4BRI_NT_TE'),
    (10036, 'VIC2_1MFT_T1E1_T1', 'VIC2_1MFT_T1E1_T1'),
    (10037, 'VIC2_1MFT_T1E1_E1', 'VIC2_1MFT_T1E1_E1'),
    (10038, 'VIC2_2MFT_T1E1_T1', 'VIC2_2MFT_T1E1_T1'),
    (10039, 'VIC2_2MFT_T1E1_E1', 'VIC2_2MFT_T1E1_E1'),
    (10040, 'MGCP_VIC_EM2_4FXO_EM0', 'MGCP_VIC_EM2_4FXO_EM0'),
    (10041, 'MGCP_VIC_EM2_4FXO_EM1', 'MGCP_VIC_EM2_4FXO_EM1')
    on conflict (enum) do nothing;
create table if not exists typemodel (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typemodel (enum, name, moniker) values
    (1, 'MODEL_30SPP', 'MODEL_30SPP'),
    (2, 'MODEL_12SPP', 'MODEL_12SPP'),
    (3, 'MODEL_12SP', 'MODEL_12SP'),
    (4, 'MODEL_12S', 'MODEL_12S'),
    (5, 'MODEL_30VIP', 'MODEL_30VIP'),
    (6, 'MODEL_TELECASTER_BID', 'MODEL_TELECASTER_BID'),
    (7, 'MODEL_TELECASTER_MGR', 'MODEL_TELECASTER_MGR'),
    (8, 'MODEL_TELECASTER_BUSINESS', 'MODEL_TELECASTER_BUSINESS'),
    (9, 'MODEL_IP_CONFERENCE_PHONE', 'MODEL_IP_CONFERENCE_PHONE'),
    (10, 'MODEL_VGC_PHONE', 'MODEL_VGC_PHONE'),
    (11, 'MODEL_VGC_BOX_PHONE', 'MODEL_VGC_BOX_PHONE'),
    (12, 'MODEL_ATA_186', 'MODEL_ATA_186'),
    (15, 'MODEL_EMCC', 'MODEL_EMCC'),
    (20, 'MODEL_SCCP_PHONE', 'MODEL_SCCP_PHONE'),
    (30, 'MODEL_VEGA', 'MODEL_VEGA'),
    (40, 'MODEL_TITAN1', 'MODEL_TITAN1'),
    (42, 'MODEL_TITAN2', 'MODEL_TITAN2'),
    (43, 'MODEL_LENNON', 'MODEL_LENNON'),
    (47, 'MODEL_ELVIS', 'MODEL_ELVIS'),
    (48, 'MODEL_CHALICE', 'MODEL_CHALICE'),
    (50, 'MODEL_CONF_BRIDGE', 'MODEL_CONF_BRIDGE'),
    (51, 'MODEL_YOKO_CONF_BRIDGE', 'MODEL_YOKO_CONF_BRIDGE'),
    (52, 'MODEL_DIXIELAND_CFB', 'MODEL_DIXIELAND_CFB'),
    (53, 'MODEL_SUMMIT_CFB', 'MODEL_SUMMIT_CFB'),
    (61, 'MODEL_H323_PHONE', 'MODEL_H323_PHONE'),
    (62, 'MODEL_H323_GATEWAY', 'MODEL_H323_GATEWAY'),
    (70, 'MODEL_MUSIC_ON_HOLD', 'MODEL_MUSIC_ON_HOLD'),
    (71, 'MODEL_DEVICE_PILOT', 'MODEL_DEVICE_PILOT'),
    (72, 'MODEL_CTI_PORT', 'MODEL_CTI_PORT'),
    (73, 'MODEL_CTI_ROUTE_POINT', 'MODEL_CTI_ROUTE_POINT'),
    (80, 'MODEL_UONE', 'MODEL_UONE'),
    (83, 'MODEL_DIXIELAND_SW_MTP', 'MODEL_DIXIELAND_SW_MTP'),
    (84, 'MODEL_SUMMIT_APP_CFB', 'MODEL_SUMMIT_APP_CFB'),
    (85, 'MODEL_FLINT_CONF_BRIDGE', 'MODEL_FLINT_CONF_BRIDGE'),
    (86, 'MODEL_HETEROGENEOUS_CFB', 'MODEL_HETEROGENEOUS_CFB'),
    (87, 'MODEL_GUARANTEED_AUDIO_CFB', 'MODEL_GUARANTEED_AUDIO_CFB'),
    (88, 'MODEL_HOMOGENEOUS_CFB', 'MODEL_HOMOGENEOUS_CFB'),
    (90, 'MODEL_ROUTE_LIST', 'MODEL_ROUTE_LIST'),
    (100, 'MODEL_LOAD_SIMULATOR', 'MODEL_LOAD_SIMULATOR'),
    (110, 'MODEL_MTP', 'MODEL_MTP'),
    (111, 'MODEL_YOKO_MTP', 'MODEL_YOKO_MTP'),
    (112, 'MODEL_DIXIELAND_MTP', 'MODEL_DIXIELAND_MTP'),
    (113, 'MODEL_SUMMIT_MTP', 'MODEL_SUMMIT_MTP'),
    (115, 'MODEL_CISCO_7941', 'MODEL_CISCO_7941'),
    (119, 'MODEL_CISCO_7971', 'MODEL_CISCO_7971'),
    (120, 'MODEL_MGCP_STATION', 'MODEL_MGCP_STATION'),
    (121, 'MODEL_MGCP_TRUNK', 'MODEL_MGCP_TRUNK'),
    (122, 'MODEL_GATEKEEPER', 'MODEL_GATEKEEPER'),
    (124, 'MODEL_14_BUTTON_SIDECAR', 'MODEL_14_BUTTON_SIDECAR'),
    (125, 'MODEL_TRUNK', 'MODEL_TRUNK'),
    (126, 'MODEL_ANN', 'MODEL_ANN'),
    (131, 'MODEL_SIP_TRUNK', 'MODEL_SIP_TRUNK'),
    (132, 'MODEL_SIP_GATEWAY', 'MODEL_SIP_GATEWAY'),
    (133, 'MODEL_WSM_TRUNK', 'MODEL_WSM_TRUNK'),
    (134, 'MODEL_REMOTE_DESTINATION', 'MODEL_REMOTE_DESTINATION'),
    (227, 'MODEL_7915_12_BUTTON_SIDECAR', 'MODEL_7915_12_BUTTON_SIDECAR'),
    (228, 'MODEL_7915_24_BUTTON_SIDECAR', 'MODEL_7915_24_BUTTON_SIDECAR'),
    (229, 'MODEL_7916_12_BUTTON_SIDECAR', 'MODEL_7916_12_BUTTON_SIDECAR'),
    (230, 'MODEL_7916_24_BUTTON_SIDECAR', 'MODEL_7916_24_BUTTON_SIDECAR'),
    (232, 'MODEL_CKEM_36_BUTTON', 'MODEL_CKEM_36_BUTTON'),
    (254, 'MODEL_UNKNOWN_MGCP_GATEWAY', 'MODEL_UNKNOWN_MGCP_GATEWAY'),
    (255, 'MODEL_UNKNOWN', 'MODEL_UNKNOWN'),
    (302, 'MODEL_CISCO_7989', 'MODEL_CISCO_7989'),
    (307, 'MODEL_CISCO_7911', 'MODEL_CISCO_7911'),
    (308, 'MODEL_CISCO_7961G_GE', 'MODEL_CISCO_7961G_GE'),
    (309, 'MODEL_CISCO_7941G_GE', 'MODEL_CISCO_7941G_GE'),
    (335, 'MODEL_MOTOROLA_CN622', 'MODEL_MOTOROLA_CN622'),
    (336, 'MODEL_THIRD_PARTY_SIP_DEVICE_BASIC', 'MODEL_THIRD_PARTY_SIP_DEVICE_BASIC'),
    (348, 'MODEL_7931', 'MODEL_7931'),
    (358, 'MODEL_CISCO_UNIFIED_COMMUNICATOR', 'MODEL_CISCO_UNIFIED_COMMUNICATOR'),
    (365, 'MODEL_CP7921', 'MODEL_CP7921'),
    (369, 'MODEL_CISCO_7906', 'MODEL_CISCO_7906'),
    (374, 'MODEL_THIRD_PARTY_SIP_DEVICE_ADVANCED', 'MODEL_THIRD_PARTY_SIP_DEVICE_ADVANCED'),
    (375, 'MODEL_TEN_BEARS', 'MODEL_TEN_BEARS'),
    (376, 'MODEL_NOKIA_E_SERIES', 'MODEL_NOKIA_E_SERIES'),
    (404, 'MODEL_CISCO_7962', 'MODEL_CISCO_7962'),
    (412, 'MODEL_CISCO_3951', 'MODEL_CISCO_3951'),
    (431, 'MODEL_CISCO_7937', 'MODEL_CISCO_7937'),
    (434, 'MODEL_CISCO_7942', 'MODEL_CISCO_7942'),
    (435, 'MODEL_CISCO_7945', 'MODEL_CISCO_7945'),
    (436, 'MODEL_CISCO_7965', 'MODEL_CISCO_7965'),
    (437, 'MODEL_CISCO_7975', 'MODEL_CISCO_7975'),
    (446, 'MODEL_CISCO_3911', 'MODEL_CISCO_3911'),
    (468, 'MODEL_CISCO_UNIFIED_MOBILE_COMMUNICATOR', 'MODEL_CISCO_UNIFIED_MOBILE_COMMUNICATOR'),
    (478, 'MODEL_CISCO_TELEPRESENCE_1000', 'MODEL_CISCO_TELEPRESENCE_1000'),
    (479, 'MODEL_CISCO_TELEPRESENCE_3000', 'MODEL_CISCO_TELEPRESENCE_3000'),
    (480, 'MODEL_CISCO_TELEPRESENCE_3200', 'MODEL_CISCO_TELEPRESENCE_3200'),
    (481, 'MODEL_CISCO_TELEPRESENCE_500', 'MODEL_CISCO_TELEPRESENCE_500'),
    (484, 'MODEL_CISCO_7925', 'MODEL_CISCO_7925'),
    (493, 'MODEL_Cisco_9971', 'MODEL_Cisco_9971'),
    (495, 'MODEL_CISCO_6921', 'MODEL_CISCO_6921'),
    (496, 'MODEL_CISCO_6941', 'MODEL_CISCO_6941'),
    (497, 'MODEL_CISCO_6961', 'MODEL_CISCO_6961'),
    (503, 'MODEL_CLIENT_SERVICES_FRAMEWORK', 'MODEL_CLIENT_SERVICES_FRAMEWORK'),
    (505, 'MODEL_CISCO_TELEPRESENCE_1300', 'MODEL_CISCO_TELEPRESENCE_1300'),
    (520, 'MODEL_CISCO_TELEPRESENCE_1100', 'MODEL_CISCO_TELEPRESENCE_1100'),
    (521, 'MODEL_S3', 'MODEL_S3'),
    (522, 'MODEL_USAGE_PROFILE', 'MODEL_USAGE_PROFILE'),
    (537, 'MODEL_9951', 'MODEL_9951'),
    (540, 'MODEL_CISCO_8961', 'MODEL_CISCO_8961'),
    (547, 'MODEL_CISCO_6901', 'MODEL_CISCO_6901'),
    (548, 'MODEL_CISCO_6911', 'MODEL_CISCO_6911'),
    (550, 'MODEL_CISCO_ATA_187', 'MODEL_CISCO_ATA_187'),
    (557, 'MODEL_CISCO_TELEPRESENCE_200', 'MODEL_CISCO_TELEPRESENCE_200'),
    (558, 'MODEL_CISCO_TELEPRESENCE_400', 'MODEL_CISCO_TELEPRESENCE_400'),
    (562, 'MODEL_TIN_CAN_TOUCH', 'MODEL_TIN_CAN_TOUCH'),
    (564, 'MODEL_CISCO_6945', 'MODEL_CISCO_6945'),
    (575, 'MODEL_CISCO_DUAL_MODE_FOR_IPHONE', 'MODEL_CISCO_DUAL_MODE_FOR_IPHONE'),
    (577, 'MODEL_CISCO_7926', 'MODEL_CISCO_7926'),
    (580, 'MODEL_CISCO_E20', 'MODEL_CISCO_E20'),
    (582, 'MODEL_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM', 'MODEL_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM'),
    (583, 'MODEL_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM', 'MODEL_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM'),
    (584, 'MODEL_TANDBERG_EX90', 'MODEL_TANDBERG_EX90'),
    (585, 'MODEL_CISCO_8945', 'MODEL_CISCO_8945'),
    (586, 'MODEL_CISCO_8941', 'MODEL_CISCO_8941'),
    (588, 'MODEL_GENERIC_DESKTOP_VIDEO_ENDPOINT', 'MODEL_GENERIC_DESKTOP_VIDEO_ENDPOINT'),
    (590, 'MODEL_CISCO_TELEPRESENCE_500_32', 'MODEL_CISCO_TELEPRESENCE_500_32'),
    (591, 'MODEL_CISCO_TELEPRESENCE_1300_47', 'MODEL_CISCO_TELEPRESENCE_1300_47'),
    (592, 'MODEL_CP_3905', 'MODEL_CP_3905'),
    (593, 'MODEL_CISCO_CIUS', 'MODEL_CISCO_CIUS'),
    (594, 'MODEL_VKEM_36_BUTTON', 'MODEL_VKEM_36_BUTTON'),
    (596, 'MODEL_CISCO_TELEPRESENCE_1310_65', 'MODEL_CISCO_TELEPRESENCE_1310_65'),
    (597, 'MODEL_CISCO_TELEPRESENCE_MCU', 'MODEL_CISCO_TELEPRESENCE_MCU'),
    (604, 'MODEL_CISCO_TELEPRESENCE_EX60', 'MODEL_CISCO_TELEPRESENCE_EX60'),
    (606, 'MODEL_CISCO_TELEPRESENCE_CODEC_C90', 'MODEL_CISCO_TELEPRESENCE_CODEC_C90'),
    (607, 'MODEL_CISCO_TELEPRESENCE_CODEC_C60', 'MODEL_CISCO_TELEPRESENCE_CODEC_C60'),
    (608, 'MODEL_CISCO_TELEPRESENCE_CODEC_C40', 'MODEL_CISCO_TELEPRESENCE_CODEC_C40'),
    (609, 'MODEL_CISCO_TELEPRESENCE_QUICK_SET_C20', 'MODEL_CISCO_TELEPRESENCE_QUICK_SET_C20'),
    (610, 'MODEL_CISCO_TELEPRESENCE_PROFILE_42_C20', 'MODEL_CISCO_TELEPRESENCE_PROFILE_42_C20'),
    (611, 'MODEL_CISCO_TELEPRESENCE_PROFILE_42_C60', 'MODEL_CISCO_TELEPRESENCE_PROFILE_42_C60'),
    (612, 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_C40', 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_C40'),
    (613, 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_C60', 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_C60'),
    (614, 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60', 'MODEL_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60'),
    (615, 'MODEL_CISCO_TELEPRESENCE_PROFILE_65_C60', 'MODEL_CISCO_TELEPRESENCE_PROFILE_65_C60'),
    (616, 'MODEL_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90', 'MODEL_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90'),
    (20000, 'MODEL_CISCO_IP_PHONE_7905', 'MODEL_CISCO_IP_PHONE_7905'),
    (30002, 'MODEL_7920', 'MODEL_7920'),
    (30006, 'MODEL_CISCO_7970', 'MODEL_CISCO_7970'),
    (30007, 'MODEL_CISCO_7912', 'MODEL_CISCO_7912'),
    (30008, 'MODEL_CISCO_7902', 'MODEL_CISCO_7902'),
    (30016, 'MODEL_CISCO_SOFTPHONE_SE_M', 'MODEL_CISCO_SOFTPHONE_SE_M'),
    (30018, 'MODEL_CISCO_7961', 'MODEL_CISCO_7961'),
    (30019, 'MODEL_CISCO_7936', 'MODEL_CISCO_7936'),
    (30027, 'MODEL_ANALOG_PHONE', 'MODEL_ANALOG_PHONE'),
    (30028, 'MODEL_ISDN_BRI_PHONE', 'MODEL_ISDN_BRI_PHONE'),
    (30032, 'MODEL_SCCP_GATEWAY_VIRTUAL_PHONE', 'MODEL_SCCP_GATEWAY_VIRTUAL_PHONE'),
    (30035, 'MODEL_IP_STE', 'MODEL_IP_STE')
    on conflict (enum) do nothing;
create table if not exists typemohcodec (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typemohcodec (enum, name, moniker) values
    (1, 'CODEC_711_ULAW', 'CODEC_711_ULAW'),
    (2, 'CODEC_711_ALAW', 'CODEC_711_ALAW'),
    (4, 'CODEC_729', 'CODEC_729'),
    (8, 'CODEC_WIDEBAND', 'CODEC_WIDEBAND')
    on conflict (enum) do nothing;
create table if not exists typeproduct (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeproduct (enum, name, moniker) values
    (0, 'PRODUCT_PILOT', 'PRODUCT_PILOT'),
    (1, 'PRODUCT_CAT_6K_T1_GATEWAY', 'PRODUCT_CAT_6K_T1_GATEWAY'),
    (2, 'PRODUCT_CAT_6K_E1_GATEWAY', 'PRODUCT_CAT_6K_E1_GATEWAY'),
    (3, 'PRODUCT_CAT_6K_FXS_GATEWAY', 'PRODUCT_CAT_6K_FXS_GATEWAY'),
    (4, 'PRODUCT_CAT_6K_FXO_GATEWAY', 'PRODUCT_CAT_6K_FXO_GATEWAY'),
    (15, 'PRODUCT_EMCC', 'PRODUCT_EMCC'),
    (16, 'PRODUCT_H323_CLIENT', 'PRODUCT_H323_CLIENT'),
    (17, 'PRODUCT_H323_GATEWAY', 'PRODUCT_H323_GATEWAY'),
    (18, 'PRODUCT_FXO_PORT', 'PRODUCT_FXO_PORT'),
    (19, 'PRODUCT_FXS_PORT', 'PRODUCT_FXS_PORT'),
    (20, 'PRODUCT_12SP_PLUS', 'PRODUCT_12SP_PLUS'),
    (21, 'PRODUCT_12SP', 'PRODUCT_12SP'),
    (22, 'PRODUCT_12S', 'PRODUCT_12S'),
    (23, 'PRODUCT_30SP_PLUS', 'PRODUCT_30SP_PLUS'),
    (24, 'PRODUCT_30_VIP', 'PRODUCT_30_VIP'),
    (25, 'PRODUCT_CTI_PORT', 'PRODUCT_CTI_PORT'),
    (26, 'PRODUCT_CTI_ROUTE_POINT', 'PRODUCT_CTI_ROUTE_POINT'),
    (27, 'PRODUCT_UONE_PORT', 'PRODUCT_UONE_PORT'),
    (28, 'PRODUCT_CONF_BRIDGE_SOFTWARE', 'PRODUCT_CONF_BRIDGE_SOFTWARE'),
    (29, 'PRODUCT_CONF_BRIDGE_HARDWARE', 'PRODUCT_CONF_BRIDGE_HARDWARE'),
    (30, 'PRODUCT_MTP_SOFTWARE', 'PRODUCT_MTP_SOFTWARE'),
    (31, 'PRODUCT_MTP_HARDWARE', 'PRODUCT_MTP_HARDWARE'),
    (32, 'PRODUCT_POLYCOM_SPEAKERPHONE', 'PRODUCT_POLYCOM_SPEAKERPHONE'),
    (33, 'PRODUCT_SCCP_DEVICE', 'PRODUCT_SCCP_DEVICE'),
    (34, 'PRODUCT_7910', 'PRODUCT_7910'),
    (35, 'PRODUCT_7960', 'PRODUCT_7960'),
    (36, 'PRODUCT_7940', 'PRODUCT_7940'),
    (37, 'PRODUCT_ROUTE_LIST', 'PRODUCT_ROUTE_LIST'),
    (38, 'PRODUCT_UNKNOWN', 'PRODUCT_UNKNOWN'),
    (39, 'PRODUCT_LOAD_SIMULATOR', 'PRODUCT_LOAD_SIMULATOR'),
    (40, 'PRODUCT_GATEKEEPER', 'PRODUCT_GATEKEEPER'),
    (41, 'PRODUCT_NM_1V', 'PRODUCT_NM_1V'),
    (42, 'PRODUCT_NM_2V', 'PRODUCT_NM_2V'),
    (43, 'PRODUCT_VG200', 'PRODUCT_VG200'),
    (44, 'PRODUCT_26XX', 'PRODUCT_26XX'),
    (45, 'PRODUCT_362X', 'PRODUCT_362X'),
    (46, 'PRODUCT_364X', 'PRODUCT_364X'),
    (47, 'PRODUCT_366X', 'PRODUCT_366X'),
    (48, 'PRODUCT_3RD_PARTY_CTI_ROUTE_POINT', 'PRODUCT_3RD_PARTY_CTI_ROUTE_POINT'),
    (51, 'PRODUCT_CISCO_MOH_SERVER', 'PRODUCT_CISCO_MOH_SERVER'),
    (52, 'PRODUCT_MGCP_T1_PORT', 'PRODUCT_MGCP_T1_PORT'),
    (53, 'PRODUCT_NM_HDV', 'PRODUCT_NM_HDV'),
    (54, 'PRODUCT_VIC_SLOT', 'PRODUCT_VIC_SLOT'),
    (55, 'PRODUCT_MGCP_E1_PORT', 'PRODUCT_MGCP_E1_PORT'),
    (56, 'PRODUCT_VWIC_SLOT', 'PRODUCT_VWIC_SLOT'),
    (57, 'PRODUCT_FLEX_SLOT', 'PRODUCT_FLEX_SLOT'),
    (58, 'PRODUCT_CAT_4224_VOICE_GATEWAY_SWITCH', 'PRODUCT_CAT_4224_VOICE_GATEWAY_SWITCH'),
    (59, 'PRODUCT_CAT_4000_ACCESS_GATEWAY_MODULE', 'PRODUCT_CAT_4000_ACCESS_GATEWAY_MODULE'),
    (60, 'PRODUCT_CISCO_IOS_CONF_BRIDGE', 'PRODUCT_CISCO_IOS_CONF_BRIDGE'),
    (61, 'PRODUCT_CISCO_IOS_MTP', 'PRODUCT_CISCO_IOS_MTP'),
    (62, 'PRODUCT_CISCO_IAD2400', 'PRODUCT_CISCO_IAD2400'),
    (63, 'PRODUCT_IAD2400_ANALOG_SLOT', 'PRODUCT_IAD2400_ANALOG_SLOT'),
    (64, 'PRODUCT_IAD2400_DIGITAL_SLOT', 'PRODUCT_IAD2400_DIGITAL_SLOT'),
    (65, 'PRODUCT_VGC_PHONE', 'PRODUCT_VGC_PHONE'),
    (66, 'PRODUCT_VGC_GATEWAY', 'PRODUCT_VGC_GATEWAY'),
    (67, 'PRODUCT_SLOT_VGC_PORT', 'PRODUCT_SLOT_VGC_PORT'),
    (68, 'PRODUCT_VGC_BOX', 'PRODUCT_VGC_BOX'),
    (69, 'PRODUCT_ATA_186', 'PRODUCT_ATA_186'),
    (75, 'PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK', 'PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK'),
    (76, 'PRODUCT_ICT_GATEKEEPER_CONTROLLED_TRUNK', 'PRODUCT_ICT_GATEKEEPER_CONTROLLED_TRUNK'),
    (77, 'PRODUCT_ICT_TRUNK', 'PRODUCT_ICT_TRUNK'),
    (80, 'PRODUCT_CAT_6000_AVVID_SERVICE_MODULE', 'PRODUCT_CAT_6000_AVVID_SERVICE_MODULE'),
    (81, 'PRODUCT_WS_X6600', 'PRODUCT_WS_X6600'),
    (83, 'PRODUCT_AIM_VOICE_30', 'PRODUCT_AIM_VOICE_30'),
    (84, 'PRODUCT_NM_HDA', 'PRODUCT_NM_HDA'),
    (85, 'PRODUCT_PA_VXA', 'PRODUCT_PA_VXA'),
    (86, 'PRODUCT_PA_VXB', 'PRODUCT_PA_VXB'),
    (87, 'PRODUCT_PA_VXC', 'PRODUCT_PA_VXC'),
    (88, 'PRODUCT_PA_MCX', 'PRODUCT_PA_MCX'),
    (89, 'PRODUCT_ANN', 'PRODUCT_ANN'),
    (90, 'PRODUCT_BRI_PORT', 'PRODUCT_BRI_PORT'),
    (91, 'PRODUCT_NM_HD_1V', 'PRODUCT_NM_HD_1V'),
    (92, 'PRODUCT_NM_HD_2V', 'PRODUCT_NM_HD_2V'),
    (93, 'PRODUCT_NM_HD_2VE', 'PRODUCT_NM_HD_2VE'),
    (95, 'PRODUCT_SIP_TRUNK', 'PRODUCT_SIP_TRUNK'),
    (96, 'PRODUCT_SUMMIT_CFB', 'PRODUCT_SUMMIT_CFB'),
    (97, 'PRODUCT_SUMMIT_APP_CFB', 'PRODUCT_SUMMIT_APP_CFB'),
    (98, 'PRODUCT_SUMMIT_MTP', 'PRODUCT_SUMMIT_MTP'),
    (99, 'PRODUCT_DIXIELAND_SW_MTP', 'PRODUCT_DIXIELAND_SW_MTP'),
    (100, 'PRODUCT_14_BUTTON_SIDECAR', 'PRODUCT_14_BUTTON_SIDECAR'),
    (101, 'PRODUCT_DIXIELAND_CFB', 'PRODUCT_DIXIELAND_CFB'),
    (102, 'PRODUCT_DIXIELAND_MTP', 'PRODUCT_DIXIELAND_MTP'),
    (103, 'PRODUCT_FLINT_CONF_BRIDGE', 'PRODUCT_FLINT_CONF_BRIDGE'),
    (104, 'PRODUCT_HETEROGENEOUS_CFB', 'PRODUCT_HETEROGENEOUS_CFB'),
    (105, 'PRODUCT_GUARANTEED_AUDIO_CFB', 'PRODUCT_GUARANTEED_AUDIO_CFB'),
    (106, 'PRODUCT_HOMOGENEOUS_CFB', 'PRODUCT_HOMOGENEOUS_CFB'),
    (110, 'PRODUCT_HUNT_LIST', 'PRODUCT_HUNT_LIST'),
    (111, 'PRODUCT_WSM_TRUNK', 'PRODUCT_WSM_TRUNK'),
    (112, 'PRODUCT_REMOTE_DESTINATION', 'PRODUCT_REMOTE_DESTINATION'),
    (115, 'PRODUCT_CISCO_7941', 'PRODUCT_CISCO_7941'),
    (119, 'PRODUCT_CISCO_7971', 'PRODUCT_CISCO_7971'),
    (202, 'PRODUCT_CISCO_7989', 'PRODUCT_CISCO_7989'),
    (206, 'PRODUCT_CISCO_7911', 'PRODUCT_CISCO_7911'),
    (207, 'PRODUCT_CISCO_7961G_GE', 'PRODUCT_CISCO_7961G_GE'),
    (208, 'PRODUCT_CISCO_7941G_GE', 'PRODUCT_CISCO_7941G_GE'),
    (227, 'PRODUCT_7915_12_BUTTON_SIDECAR', 'PRODUCT_7915_12_BUTTON_SIDECAR'),
    (228, 'PRODUCT_7915_24_BUTTON_SIDECAR', 'PRODUCT_7915_24_BUTTON_SIDECAR'),
    (229, 'PRODUCT_7916_12_BUTTON_SIDECAR', 'PRODUCT_7916_12_BUTTON_SIDECAR'),
    (230, 'PRODUCT_7916_24_BUTTON_SIDECAR', 'PRODUCT_7916_24_BUTTON_SIDECAR'),
    (232, 'PRODUCT_CKEM_36_BUTTON', 'PRODUCT_CKEM_36_BUTTON'),
    (234, 'PRODUCT_MOTOROLA_CN622', 'PRODUCT_MOTOROLA_CN622'),
    (235, 'PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC', 'PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC'),
    (247, 'PRODUCT_7931', 'PRODUCT_7931'),
    (257, 'PRODUCT_CISCO_UNIFIED_COMMUNICATOR', 'PRODUCT_CISCO_UNIFIED_COMMUNICATOR'),
    (264, 'PRODUCT_CP7921', 'PRODUCT_CP7921'),
    (268, 'PRODUCT_CISCO_7906', 'PRODUCT_CISCO_7906'),
    (273, 'PRODUCT_THIRD_PARTY_SIP_DEVICE_ADVANCED', 'PRODUCT_THIRD_PARTY_SIP_DEVICE_ADVANCED'),
    (274, 'PRODUCT_TEN_BEARS', 'PRODUCT_TEN_BEARS'),
    (275, 'PRODUCT_NOKIA_E_SERIES', 'PRODUCT_NOKIA_E_SERIES'),
    (303, 'PRODUCT_CISCO_7962', 'PRODUCT_CISCO_7962'),
    (311, 'PRODUCT_CISCO_3951', 'PRODUCT_CISCO_3951'),
    (330, 'PRODUCT_CISCO_7937', 'PRODUCT_CISCO_7937'),
    (333, 'PRODUCT_CISCO_7942', 'PRODUCT_CISCO_7942'),
    (334, 'PRODUCT_CISCO_7945', 'PRODUCT_CISCO_7945'),
    (335, 'PRODUCT_CISCO_7965', 'PRODUCT_CISCO_7965'),
    (336, 'PRODUCT_CISCO_7975', 'PRODUCT_CISCO_7975'),
    (345, 'PRODUCT_CISCO_3911', 'PRODUCT_CISCO_3911'),
    (355, 'PRODUCT_CISCO_UNIFIED_MOBILE_COMMUNICATOR', 'PRODUCT_CISCO_UNIFIED_MOBILE_COMMUNICATOR'),
    (365, 'PRODUCT_CISCO_TELEPRESENCE_1000', 'PRODUCT_CISCO_TELEPRESENCE_1000'),
    (366, 'PRODUCT_CISCO_TELEPRESENCE_3000', 'PRODUCT_CISCO_TELEPRESENCE_3000'),
    (367, 'PRODUCT_CISCO_TELEPRESENCE_3200', 'PRODUCT_CISCO_TELEPRESENCE_3200'),
    (368, 'PRODUCT_CISCO_TELEPRESENCE_500', 'PRODUCT_CISCO_TELEPRESENCE_500'),
    (371, 'PRODUCT_CISCO_7925', 'PRODUCT_CISCO_7925'),
    (380, 'PRODUCT_Cisco_9971', 'PRODUCT_Cisco_9971'),
    (382, 'PRODUCT_CISCO_6921', 'PRODUCT_CISCO_6921'),
    (383, 'PRODUCT_CISCO_6941', 'PRODUCT_CISCO_6941'),
    (384, 'PRODUCT_CISCO_6961', 'PRODUCT_CISCO_6961'),
    (390, 'PRODUCT_CLIENT_SERVICES_FRAMEWORK', 'PRODUCT_CLIENT_SERVICES_FRAMEWORK'),
    (392, 'PRODUCT_CISCO_TELEPRESENCE_1300', 'PRODUCT_CISCO_TELEPRESENCE_1300'),
    (407, 'PRODUCT_CISCO_TELEPRESENCE_1100', 'PRODUCT_CISCO_TELEPRESENCE_1100'),
    (408, 'PRODUCT_S3', 'PRODUCT_S3'),
    (424, 'PRODUCT_9951', 'PRODUCT_9951'),
    (427, 'PRODUCT_CISCO_8961', 'PRODUCT_CISCO_8961'),
    (434, 'PRODUCT_CISCO_6901', 'PRODUCT_CISCO_6901'),
    (435, 'PRODUCT_CISCO_6911', 'PRODUCT_CISCO_6911'),
    (437, 'PRODUCT_CISCO_ATA_187', 'PRODUCT_CISCO_ATA_187'),
    (444, 'PRODUCT_CISCO_TELEPRESENCE_200', 'PRODUCT_CISCO_TELEPRESENCE_200'),
    (445, 'PRODUCT_CISCO_TELEPRESENCE_400', 'PRODUCT_CISCO_TELEPRESENCE_400'),
    (449, 'PRODUCT_TIN_CAN_TOUCH', 'PRODUCT_TIN_CAN_TOUCH'),
    (451, 'PRODUCT_CISCO_6945', 'PRODUCT_CISCO_6945'),
    (462, 'PRODUCT_CISCO_DUAL_MODE_FOR_IPHONE', 'PRODUCT_CISCO_DUAL_MODE_FOR_IPHONE'),
    (464, 'PRODUCT_CISCO_7926', 'PRODUCT_CISCO_7926'),
    (467, 'PRODUCT_CISCO_E20', 'PRODUCT_CISCO_E20'),
    (469, 'PRODUCT_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM', 'PRODUCT_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM'),
    (470, 'PRODUCT_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM', 'PRODUCT_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM'),
    (471, 'PRODUCT_TANDBERG_EX90', 'PRODUCT_TANDBERG_EX90'),
    (472, 'PRODUCT_CISCO_8945', 'PRODUCT_CISCO_8945'),
    (473, 'PRODUCT_CISCO_8941', 'PRODUCT_CISCO_8941'),
    (475, 'PRODUCT_GENERIC_DESKTOP_VIDEO_ENDPOINT', 'PRODUCT_GENERIC_DESKTOP_VIDEO_ENDPOINT'),
    (477, 'PRODUCT_CISCO_TELEPRESENCE_500_32', 'PRODUCT_CISCO_TELEPRESENCE_500_32'),
    (478, 'PRODUCT_CISCO_TELEPRESENCE_1300_47', 'PRODUCT_CISCO_TELEPRESENCE_1300_47'),
    (479, 'PRODUCT_CP_3905', 'PRODUCT_CP_3905'),
    (480, 'PRODUCT_CISCO_CIUS', 'PRODUCT_CISCO_CIUS'),
    (482, 'PRODUCT_VKEM_36_BUTTON', 'PRODUCT_VKEM_36_BUTTON'),
    (483, 'PRODUCT_CISCO_TELEPRESENCE_1310_65', 'PRODUCT_CISCO_TELEPRESENCE_1310_65'),
    (484, 'PRODUCT_CISCO_TELEPRESENCE_MCU', 'PRODUCT_CISCO_TELEPRESENCE_MCU'),
    (491, 'PRODUCT_CISCO_TELEPRESENCE_EX60', 'PRODUCT_CISCO_TELEPRESENCE_EX60'),
    (493, 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C90', 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C90'),
    (494, 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C60', 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C60'),
    (495, 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C40', 'PRODUCT_CISCO_TELEPRESENCE_CODEC_C40'),
    (496, 'PRODUCT_CISCO_TELEPRESENCE_QUICK_SET_C20', 'PRODUCT_CISCO_TELEPRESENCE_QUICK_SET_C20'),
    (497, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C20', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C20'),
    (498, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C60', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C60'),
    (499, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C40', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C40'),
    (500, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C60', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C60'),
    (501, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60'),
    (502, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_C60', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_C60'),
    (503, 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90', 'PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90'),
    (10001, 'PRODUCT_WS_SVC_CMM_MS', 'PRODUCT_WS_SVC_CMM_MS'),
    (10002, 'PRODUCT_NM_4VWIC_MBRD', 'PRODUCT_NM_4VWIC_MBRD'),
    (10003, 'PRODUCT_VNM_HDA', 'PRODUCT_VNM_HDA'),
    (10004, 'PRODUCT_NM_HDV2_0PORT', 'PRODUCT_NM_HDV2_0PORT'),
    (10005, 'PRODUCT_NM_HDV2_1PORT', 'PRODUCT_NM_HDV2_1PORT'),
    (10006, 'PRODUCT_NM_HDV2_2PORT', 'PRODUCT_NM_HDV2_2PORT'),
    (20000, 'PRODUCT_CISCO_3745', 'PRODUCT_CISCO_3745'),
    (20002, 'PRODUCT_CISCO_3725', 'PRODUCT_CISCO_3725'),
    (20003, 'PRODUCT_CISCO_IP_PHONE_7905', 'PRODUCT_CISCO_IP_PHONE_7905'),
    (30002, 'PRODUCT_7920', 'PRODUCT_7920'),
    (30011, 'PRODUCT_CISCO_269X', 'PRODUCT_CISCO_269X'),
    (30018, 'PRODUCT_CISCO_7970', 'PRODUCT_CISCO_7970'),
    (30019, 'PRODUCT_CISCO_1760', 'PRODUCT_CISCO_1760'),
    (30020, 'PRODUCT_CISCO_1751', 'PRODUCT_CISCO_1751'),
    (30022, 'PRODUCT_CISCO_7912', 'PRODUCT_CISCO_7912'),
    (30023, 'PRODUCT_CISCO_7902', 'PRODUCT_CISCO_7902'),
    (30038, 'PRODUCT_IAD2430_24FXS', 'PRODUCT_IAD2430_24FXS'),
    (30040, 'PRODUCT_CISCO_2821', 'PRODUCT_CISCO_2821'),
    (30041, 'PRODUCT_CISCO_SOFTPHONE_SE_M', 'PRODUCT_CISCO_SOFTPHONE_SE_M'),
    (30044, 'PRODUCT_CISCO_7961', 'PRODUCT_CISCO_7961'),
    (30050, 'PRODUCT_CISCO_7936', 'PRODUCT_CISCO_7936'),
    (30052, 'PRODUCT_CISCO_3725XM', 'PRODUCT_CISCO_3725XM'),
    (30053, 'PRODUCT_CISCO_3745XM', 'PRODUCT_CISCO_3745XM'),
    (30059, 'PRODUCT_CISCO_2811', 'PRODUCT_CISCO_2811'),
    (30060, 'PRODUCT_CISCO_2851', 'PRODUCT_CISCO_2851'),
    (30065, 'PRODUCT_ANALOG_PHONE', 'PRODUCT_ANALOG_PHONE'),
    (30066, 'PRODUCT_ISDN_BRI_PHONE', 'PRODUCT_ISDN_BRI_PHONE'),
    (30071, 'PRODUCT_SCCP_GATEWAY_VIRTUAL_PHONE', 'PRODUCT_SCCP_GATEWAY_VIRTUAL_PHONE'),
    (30076, 'PRODUCT_IP_STE', 'PRODUCT_IP_STE'),
    (30202, 'PRODUCT_CISCO_2801', 'PRODUCT_CISCO_2801'),
    (30266, 'PRODUCT_CISCO_1861', 'PRODUCT_CISCO_1861'),
    (30270, 'PRODUCT_VG204', 'PRODUCT_VG204'),
    (30272, 'PRODUCT_CISCO_VGD_1T3', 'PRODUCT_CISCO_VGD_1T3'),
    (30274, 'PRODUCT_VG202', 'PRODUCT_VG202'),
    (30280, 'PRODUCT_C881SRSTW', 'PRODUCT_C881SRSTW'),
    (30282, 'PRODUCT_CISCO_2951', 'PRODUCT_CISCO_2951'),
    (30286, 'PRODUCT_CISCO_3945', 'PRODUCT_CISCO_3945'),
    (30290, 'PRODUCT_CISCO_888', 'PRODUCT_CISCO_888'),
    (30291, 'PRODUCT_CISCO_2911', 'PRODUCT_CISCO_2911'),
    (30292, 'PRODUCT_CISCO_3925', 'PRODUCT_CISCO_3925'),
    (30293, 'PRODUCT_CISCO_2921', 'PRODUCT_CISCO_2921'),
    (30297, 'PRODUCT_CISCO_2901', 'PRODUCT_CISCO_2901'),
    (30298, 'PRODUCT_CISCO_3945_SPE250', 'PRODUCT_CISCO_3945_SPE250'),
    (30299, 'PRODUCT_3925_IFR', 'PRODUCT_3925_IFR'),
    (30312, 'PRODUCT_SPA8800', 'PRODUCT_SPA8800')
    on conflict (enum) do nothing;
create table if not exists typeproductconfig (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeproductconfig (enum, name, moniker) values
    (2, 'PRODUCT_CONFIG_CALLING_PARTY_SELECTION', 'PRODUCT_CONFIG_CALLING_PARTY_SELECTION'),
    (4, 'PRODUCT_CONFIG_CLOCK_REFERENCE', 'PRODUCT_CONFIG_CLOCK_REFERENCE'),
    (6, 'PRODUCT_CONFIG_CSU_PARM', 'PRODUCT_CONFIG_CSU_PARM'),
    (7, 'PRODUCT_CONFIG_DEVICE_PROTOCOL', 'PRODUCT_CONFIG_DEVICE_PROTOCOL'),
    (8, 'PRODUCT_CONFIG_DIGIT_SENDING', 'PRODUCT_CONFIG_DIGIT_SENDING'),
    (17, 'PRODUCT_CONFIG_PRI_PROTOCOL_T1', 'PRODUCT_CONFIG_PRI_PROTOCOL_T1'),
    (18, 'PRODUCT_CONFIG_PROTOCOL_SIDE', 'PRODUCT_CONFIG_PROTOCOL_SIDE'),
    (20, 'PRODUCT_CONFIG_START_DIAL_PROTOCOL', 'PRODUCT_CONFIG_START_DIAL_PROTOCOL'),
    (21, 'PRODUCT_CONFIG_TRUNK', 'PRODUCT_CONFIG_TRUNK'),
    (22, 'PRODUCT_CONFIG_ZERO_SUPPRESSION_PRI', 'PRODUCT_CONFIG_ZERO_SUPPRESSION_PRI'),
    (23, 'PRODUCT_CONFIG_ZERO_SUPPRESSION_T1', 'PRODUCT_CONFIG_ZERO_SUPPRESSION_T1'),
    (24, 'PRODUCT_CONFIG_FRAMING_PRI', 'PRODUCT_CONFIG_FRAMING_PRI'),
    (25, 'PRODUCT_CONFIG_FRAMING_T1', 'PRODUCT_CONFIG_FRAMING_T1'),
    (26, 'PRODUCT_CONFIG_ZERO_SUPPRESSION_E1', 'PRODUCT_CONFIG_ZERO_SUPPRESSION_E1'),
    (27, 'PRODUCT_CONFIG_MGCP_COMPATIBLE_MODULES', 'PRODUCT_CONFIG_MGCP_COMPATIBLE_MODULES'),
    (29, 'PRODUCT_CONFIG_MGCP_SLOT_MODULE_MAP', 'PRODUCT_CONFIG_MGCP_SLOT_MODULE_MAP'),
    (30, 'PRODUCT_CONFIG_MGCP_MODULE_VIC_MAP', 'PRODUCT_CONFIG_MGCP_MODULE_VIC_MAP'),
    (31, 'PRODUCT_CONFIG_PRI_PROTOCOL_E1', 'PRODUCT_CONFIG_PRI_PROTOCOL_E1'),
    (32, 'PRODUCT_CONFIG_NETWORK_LOCALE', 'PRODUCT_CONFIG_NETWORK_LOCALE'),
    (33, 'PRODUCT_CONFIG_ENCODE', 'PRODUCT_CONFIG_ENCODE'),
    (34, 'PRODUCT_CONFIG_BRI_PROTOCOL', 'PRODUCT_CONFIG_BRI_PROTOCOL')
    on conflict (enum) do nothing;
create table if not exists typeprotocolside (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeprotocolside (enum, name, moniker) values
    (0, 'PROTOCOL_SIDE_NETWORK', 'PROTOCOL_SIDE_NETWORK'),
    (1, 'PROTOCOL_SIDE_USER', 'PROTOCOL_SIDE_USER')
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
create table if not exists typetrunkservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
-- (end of the type tables written by tools/gen-type-tables.py)

-- Pages of phones, device profiles, phone templates, services and security profiles, common phone and device configuration (group phones, begin)

-- (end of group phones)

-- Pages of gateways, trunks, media resources, voice mail, SIP profiles (group media, begin)

-- Media resource groups (MRSRCGroupFormHandler: the group, multicast flag, and its member devices).
alter table mediaresourcegroup add column if not exists name varchar(50);
alter table mediaresourcegroup add column if not exists description varchar(128) default '';
alter table mediaresourcegroup add column if not exists multicast boolean not null default false;
create table if not exists mediaresourcegroupmember (
    pkid                 varchar(36) primary key,
    fkmediaresourcegroup varchar(36) not null references mediaresourcegroup(pkid) on delete cascade,
    fkdevice             varchar(36) not null
);


-- SIP profiles (SIPProfileFormHandler writes the form's fields by name).
alter table sipprofile add column if not exists name varchar(50);
alter table sipprofile add column if not exists description varchar(128) default '';
alter table sipprofile add column if not exists defaulttelephonyeventpayloadtype integer;
alter table sipprofile add column if not exists zzredirectbyapp boolean not null default false;
alter table sipprofile add column if not exists ringing180 boolean not null default false;
alter table sipprofile add column if not exists isstandard boolean not null default false;
alter table sipprofile add column if not exists siptimerinviteexp integer;
alter table sipprofile add column if not exists siptimerregdelta integer;
alter table sipprofile add column if not exists siptimerregexpires integer;
alter table sipprofile add column if not exists siptimert1 integer;
alter table sipprofile add column if not exists siptimert2 integer;
alter table sipprofile add column if not exists sipretryinvite integer;
alter table sipprofile add column if not exists sipretrynoninvite integer;
alter table sipprofile add column if not exists sipstartmediaport integer;
alter table sipprofile add column if not exists zzcallpickupuri varchar(128) default '';
alter table sipprofile add column if not exists zzcallpickuplisturi varchar(128) default '';
alter table sipprofile add column if not exists zzcallpickupgroupuri varchar(128) default '';
alter table sipprofile add column if not exists zzmeetmeserviceuri varchar(128) default '';
alter table sipprofile add column if not exists tkzzuserinfo integer;
alter table sipprofile add column if not exists tkzzdtmfdblevel integer;
alter table sipprofile add column if not exists tkzzpreff_zzcallholdringback integer;
alter table sipprofile add column if not exists tkzzpreff_zzanonymouscallblock integer;
alter table sipprofile add column if not exists tkzzpreff_zzcalleridblocking integer;
alter table sipprofile add column if not exists tkzzdndcontrol integer;
alter table sipprofile add column if not exists tktelnetlevel integer;
alter table sipprofile add column if not exists zztimerkeepaliveexpires integer;
alter table sipprofile add column if not exists zztimersubscribeexpires integer;
alter table sipprofile add column if not exists zztimersubscribedelta integer;
alter table sipprofile add column if not exists zzmaxredirects integer;
alter table sipprofile add column if not exists zzoffhooktofirstdigittmr integer;
alter table sipprofile add column if not exists zzstopmediaport integer;
alter table sipprofile add column if not exists zzcallforwarduri varchar(128) default '';
alter table sipprofile add column if not exists zzabbreviateddialuri varchar(128) default '';
alter table sipprofile add column if not exists zzcnfjoinenabled boolean not null default false;
alter table sipprofile add column if not exists zzrfc2543hold boolean not null default false;
alter table sipprofile add column if not exists zzsemiattendedtransfer boolean not null default false;
alter table sipprofile add column if not exists zzenablevad boolean not null default false;
alter table sipprofile add column if not exists zzstuttermsgwaiting boolean not null default false;
alter table sipprofile add column if not exists t38invite boolean not null default false;
alter table sipprofile add column if not exists fkresourceprioritynamespacelist varchar(36);
alter table sipprofile add column if not exists tksipreroute integer;
alter table sipprofile add column if not exists enableanatforearlyoffercalls boolean not null default false;
alter table sipprofile add column if not exists tkrsvpoversip integer;
alter table sipprofile add column if not exists fallbacktolocalrsvp boolean not null default false;
alter table sipprofile add column if not exists tksiprel1xxoptions integer;
alter table sipprofile add column if not exists tkgclear integer;
alter table sipprofile add column if not exists inactivesdprequired boolean not null default false;
alter table sipprofile add column if not exists enableoutboundoptionsping boolean not null default false;
alter table sipprofile add column if not exists optionspingintervalwhenstatusok integer;
alter table sipprofile add column if not exists optionspingintervalwhenstatusnotok integer;
alter table sipprofile add column if not exists earlyoffersupportforvoicecall boolean not null default false;
alter table sipprofile add column if not exists sendrecvsdpinmidcallinvite boolean not null default false;
alter table sipprofile add column if not exists delivercnfbridgeid boolean not null default false;
alter table sipprofile add column if not exists sipoptionspingtimer integer;
alter table sipprofile add column if not exists sipoptionspingretrycount integer;

-- The product catalogue the device pages read: each product's model and whether the add pages
-- offer it, each model's class (Device.setProduct, the gateway and trunk add pages), and the
-- product's configurations (ProductCapabilities: tkproductconfig 7 its device protocols, 18 its
-- protocol sides; the first is the default).
-- type tables: typeproduct typemodel typeclass typedeviceprotocol typeprotocolside typeproductconfig
alter table typeproduct add column if not exists tkmodel integer;
alter table typeproduct add column if not exists showindropdown boolean not null default false;
alter table typemodel add column if not exists tkclass integer;
create table if not exists productcapabilities (
    pkid               varchar(36) primary key,
    tkproduct          integer not null,
    tkproductconfig    integer not null,
    enumvalue          integer not null
);

-- The products the pages of this group add, by their constants' names: model (TypeModel) and
-- class (TypeClass); device protocol and protocol side of each; the H.323 gateway is offered on
-- the gateway pages (GatewayEditAction sends product 17 to the H.323 gateway page); the
-- transcoder page's default product 31 has the model its find/list calls TRANSCODER (111).
update typeproduct set tkmodel = v.m from (values
        (17, 62), (26, 73), (27, 80), (28, 50), (30, 110), (31, 111), (40, 122), (51, 70), (75, 125), (76, 125),
        (77, 125), (89, 126), (95, 131)
    ) as v (p, m)
    where typeproduct.enum = v.p and typeproduct.tkmodel is null;
update typeproduct set showindropdown = true where enum = 17 and not showindropdown;
update typemodel set tkclass = v.c from (values
        (50, 4), (62, 2), (70, 12), (73, 10), (80, 8), (110, 5), (111, 5), (122, 15), (125, 18), (126, 19), (131, 18)
    ) as v (m, c)
    where typemodel.enum = v.m and typemodel.tkclass is null;
insert into productcapabilities (pkid, tkproduct, tkproductconfig, enumvalue)
    select 'b7d0c5a4-3e21-4f60-8c1a-' || lpad(v.p::text, 6, '0') || lpad(v.c::text, 2, '0') || lpad(v.e::text, 4, '0'), v.p, v.c, v.e
    from (values
        (17, 7, 2), (17, 18, 0), (26, 7, 5), (26, 18, 0), (27, 7, 0), (27, 18, 0), (28, 7, 0), (28, 18, 0),
        (30, 7, 0), (30, 18, 0), (31, 7, 0), (31, 18, 0), (40, 7, 9), (40, 18, 0), (51, 7, 0), (51, 18, 0), (75, 7, 2), (75, 18, 0),
        (76, 7, 8), (76, 18, 0), (77, 7, 8), (77, 18, 0), (89, 7, 0), (89, 18, 0), (95, 7, 11), (95, 18, 0)
    ) as v (p, c, e)
    where not exists (select 1 from productcapabilities pc where pc.tkproduct = v.p and pc.tkproductconfig = v.c and pc.enumvalue = v.e);

alter table productsupportsfeature add column if not exists enum integer;

-- Devices (the media resource, gateway, trunk and voice mail pages write the device row through
-- formhandlers.Device and read it back by name).
alter table device add column if not exists name varchar(129);
alter table device add column if not exists description varchar(128) default '';
alter table device add column if not exists tkclass integer;
alter table device add column if not exists tkmodel integer;
alter table device add column if not exists tkproduct integer;
alter table device add column if not exists tkdeviceprotocol integer;
alter table device add column if not exists tkprotocolside integer;
alter table device add column if not exists fkdevicepool varchar(36);
alter table device add column if not exists fklocation varchar(36);
alter table device add column if not exists fkprocessnode varchar(36);
alter table device add column if not exists fkcallingsearchspace varchar(36);
alter table device add column if not exists tkdeviceprofile integer not null default 0;
alter table device add column if not exists allowhotelingflag boolean not null default false;
alter table device add column if not exists unit integer not null default 0;
alter table device add column if not exists subunit integer not null default 0;
alter table device add column if not exists tkstatus_mlppindicationstatus integer not null default 0;
alter table device add column if not exists tkpreemption integer not null default 0;
alter table device add column if not exists tkstatus_builtinbridge integer not null default 2;
alter table device add column if not exists retryvideocallasaudio boolean not null default true;
alter table device add column if not exists deviceleveltraceflag boolean not null default false;
alter table device add column if not exists tkstatus_usetrustedrelaypoint integer not null default 2;
alter table devicepool add column if not exists name varchar(50);

-- The product specific settings of a device: its XML (devicexml) and the display instance of
-- each product (a scratch row) with its rules (scratch rows mapped by XMLDisplayInstanceRuleMap).
create table if not exists xmldisplayinstancerulemap (
    pkid                       varchar(36) primary key,
    fkscratch_displayinstance  varchar(36) not null,
    fkscratch_rule             varchar(36) not null
);

create table if not exists devicexml (
    fkdevice           varchar(36) primary key references device(pkid) on delete cascade,
    xml                text default ''
);
create table if not exists devicejson (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null unique references device(pkid) on delete cascade,
    data               text default ''
);
-- dbWriteDeviceXML(device, text[, 't' when the text is the device's JSON]) keeps one row a device;
-- dbReadDeviceXML(device) gives the device's XML.
create or replace procedure dbwritedevicexml(p_fkdevice varchar, p_data text, p_json varchar default 'f') language sql as $$
    with j as (insert into devicejson (pkid, fkdevice, data) select gen_random_uuid()::varchar, p_fkdevice, p_data where p_json = 't'
        on conflict (fkdevice) do update set data = excluded.data)
    insert into devicexml (fkdevice, xml) select p_fkdevice, p_data where p_json <> 't'
        on conflict (fkdevice) do update set xml = excluded.xml
$$;
create or replace procedure dbreaddevicexml(inout p_xml text) language sql as $$
    select (select xml from devicexml where fkdevice = p_xml)
$$;
alter table typeproduct add column if not exists devicenameformat varchar(100) default '';

-- Security profiles (the device pages take the default one of their policy and security mode).
alter table securityprofile add column if not exists name varchar(50);
alter table securityprofile add column if not exists description varchar(128) default '';
alter table securityprofile add column if not exists tksecuritypolicy integer;
alter table securityprofile add column if not exists tkdevicesecuritymode integer;

-- Conference bridges (ConfBridgeFormHandler): the telepresence bridges' management address and
-- login, their SIP trunk and HTTP interface addresses.
alter table device add column if not exists specialloadinformation varchar(32) default '';
alter table device add column if not exists allowcfbcontrolofcallsecurityicon boolean not null default false;
alter table device add column if not exists fkcommondeviceconfig varchar(36);
alter table device add column if not exists fksecurityprofile varchar(36);
alter table device add column if not exists fksipprofile varchar(36);
create table if not exists devicemanagementinfo (
    pkid                    varchar(36) primary key,
    fkdevice                varchar(36) not null references device(pkid) on delete cascade,
    username                varchar(64) default '',
    password                varchar(128) default '',
    managementport          integer,
    usehttps                boolean not null default false,
    overridesiptrunkaddress boolean not null default false,
    conferencebridgeprefix  varchar(50) default ''
);
create table if not exists httpinterfaceaddress (
    pkid                    varchar(36) primary key,
    fkdevicemanagementinfo  varchar(36) not null references devicemanagementinfo(pkid) on delete cascade,
    address                 varchar(255) not null
);
create table if not exists devicesipdevicemap (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    fksipdevice        varchar(36)
);

-- The media mixing part of a media resource device (MTPs, hardware conference bridges:
-- formhandlers.MediaMixer).
create table if not exists mediamixer (
    pkid                 varchar(36) primary key,
    fkdevice             varchar(36) not null references device(pkid) on delete cascade,
    basemulticastaddress varchar(15) default '',
    basemulticastport    integer,
    maxstreams           integer
);

-- Music on hold servers: the server's device, its streams and multicast settings, and the
-- multicast hops per audio source; the servers run on nodes with the media streaming service.
alter table processnodeservice add column if not exists fkprocessnode varchar(36);
alter table processnodeservice add column if not exists tkservice integer;
create table if not exists mohserver (
    pkid                   varchar(36) primary key,
    fkdevice               varchar(36) not null references device(pkid) on delete cascade,
    maxunicaststreams      integer not null default 250,
    maxmulticaststreams    integer not null default 0,
    runflag                boolean not null default false,
    multicastbaseipaddress varchar(15) default '0.0.0.0',
    multicastbaseport      integer not null default 0,
    multicastincrementonip boolean not null default false,
    fixedaudiosourceid     integer
);
create table if not exists mohservermulticastinfo (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    mohaudiosourceid   integer not null,
    maxhops            integer not null default 2
);
alter table mohaudiosource add column if not exists sourceid integer;
alter table mohaudiosource add column if not exists name varchar(50);
alter table mohaudiosource add column if not exists multicast boolean not null default false;
-- type tables: typemohcodec typesupportsfeature typetrunkservice

-- Trunks (TrunkFormHandler): the H.323 or SIP part of the trunk's device (H323Device, SIPDevice)
-- and its destination addresses in sort order.
create table if not exists h323device (
    pkid                                 varchar(36) primary key,
    fkdevice                             varchar(36) not null references device(pkid) on delete cascade,
    acceptinboundrdnis                   boolean not null default false,
    activecap                            boolean not null default false,
    allowh235passthrough                 boolean not null default false,
    conncallbeforeplayingann             boolean not null default false,
    displayie                            boolean not null default false,
    enableinboundfaststart               boolean not null default false,
    enableoutboundfaststart              boolean not null default false,
    ictpassingprecedencelevelthroughuuie boolean not null default false,
    issafenabled                         boolean not null default false,
    numberie                             boolean not null default false,
    pathreplacementsupport               boolean not null default false,
    runh225doneverynodeflag              boolean not null default false,
    sigdigits                            boolean not null default false,
    srtpallowed                          boolean not null default false,
    useclientconfiguration               boolean not null default false,
    usedpconnectedpartytransformationcss boolean not null default false,
    calleriddn                           varchar(50) default '',
    e164                                 varchar(50) default '',
    fkcallingsearchspace_cntdpntransform varchar(36),
    fkdevice_gatekeeper                  varchar(36),
    ictsecurityaccesslevel               integer,
    numdigits                            integer,
    prefix                               varchar(50) default '',
    signalingport                        integer,
    technologyprefix                     varchar(50) default '',
    zone                                 varchar(50) default '',
    tkasn1roseoidencoding                integer,
    tkcallingpartyselection              integer,
    tkmediapayload                       integer,
    tknumberingplan_called               integer,
    tknumberingplan_calling              integer,
    tkpresentationbit                    integer,
    tkpriofnumber_called                 integer,
    tkpriofnumber_calling                integer,
    tkqsigvariant                        integer,
    tkterminal                           integer,
    tktunneledprotocol                   integer
);
create table if not exists h323trunkdestination (
    pkid         varchar(36) primary key,
    fkh323device varchar(36) not null references h323device(pkid) on delete cascade,
    address      varchar(255) not null,
    sortorder    integer not null default 1
);
create table if not exists sipdevice (
    pkid                                 varchar(36) primary key,
    fkdevice                             varchar(36) not null references device(pkid) on delete cascade,
    acceptinboundrdnis                   boolean not null default false,
    acceptoutboundrdnis                  boolean not null default false,
    enableqsigutf8                       boolean not null default false,
    fallbacktolocalrsvp                  boolean not null default false,
    issafenabled                         boolean not null default false,
    isscripttraceenabled                 boolean not null default false,
    mtprequired                          boolean not null default false,
    pathreplacementsupport               boolean not null default false,
    sigdigits                            boolean not null default false,
    usedpconnectedpartytransformationcss boolean not null default false,
    useviprpublicipandport               boolean not null default false,
    calleriddn                           varchar(50) default '',
    callername                           varchar(50) default '',
    destinationaddress                   varchar(255) default '',
    destinationaddressipv6               varchar(255) default '',
    destinationport                      integer,
    fkcallingsearchspace_cntdpntransform varchar(36),
    fksipnormalizationscript             varchar(36),
    incomingport                         integer,
    numdigits                            integer,
    prefixdn                             varchar(50) default '',
    scriptparameters                     text default '',
    x509subjectname                      varchar(4096) default '',
    tkasn1roseoidencoding                integer,
    tkcallingpartyselection              integer,
    tkpresentationbit_callingline        integer,
    tkpresentationbit_callingname        integer,
    tkpresentationbit_connectedline      integer,
    tkpresentationbit_connectedname      integer,
    tkqsigvariant                        integer,
    tkrsvpoversip                        integer,
    tksipcodec                           integer,
    tksiptrunkcalllegsecurity            integer,
    tkstatus_routeclasssignalingenabled  integer,
    tktransport                          integer,
    tktrunkservice                       integer,
    tktunneledprotocol                   integer
);
create table if not exists siptrunkdestination (
    pkid        varchar(36) primary key,
    fksipdevice varchar(36) not null references sipdevice(pkid) on delete cascade,
    address     varchar(255) default '',
    addressipv6 varchar(255) default '',
    port        integer,
    sortorder   integer not null default 1
);

-- Directory numbers and route groups of devices, as the device find/lists join them.
alter table numplan add column if not exists dnorpattern varchar(50);
alter table numplan add column if not exists fkroutepartition varchar(36);
alter table numplan add column if not exists tkpatternusage integer;
alter table devicenumplanmap add column if not exists fkdevice varchar(36);
alter table devicenumplanmap add column if not exists fknumplan varchar(36);
alter table numplan add column if not exists fkcallingsearchspace_sharedlineappear varchar(36);
alter table numplan add column if not exists fkaarneighborhood varchar(36);
alter table numplan add column if not exists fkvoicemessagingprofile varchar(36);
alter table devicenumplanmap add column if not exists display varchar(50) default '';
alter table devicenumplanmap add column if not exists displayascii varchar(50) default '';
alter table devicenumplanmap add column if not exists e164mask varchar(50) default '';
alter table devicenumplanmap add column if not exists numplanindex integer not null default 1;
alter table callingsearchspace add column if not exists name varchar(50);
alter table routegroup add column if not exists name varchar(50);
create table if not exists routegroupdevicemap (
    pkid                  varchar(36) primary key,
    fkroutegroup          varchar(36) not null references routegroup(pkid) on delete cascade,
    fkdevice              varchar(36) not null references device(pkid) on delete cascade,
    deviceselectionorder  integer not null default 1,
    port                  integer not null default 0
);
alter table typemodel add column if not exists tkrisclass integer;

-- Media resource lists: the list and its groups in order (MediaRscListFormHandler).
alter table mediaresourcelist add column if not exists name varchar(50);
create table if not exists mediaresourcelistmember (
    pkid                 varchar(36) primary key,
    fkmediaresourcelist  varchar(36) not null references mediaresourcelist(pkid) on delete cascade,
    fkmediaresourcegroup varchar(36) not null references mediaresourcegroup(pkid) on delete cascade,
    sortorder            integer not null default 0
);

-- Music on hold audio sources (the MOH audio and fixed MOH audio pages) and the custom
-- announcements they may play.
alter table mohaudiosource add column if not exists sourcefile varchar(255) default '';
alter table mohaudiosource add column if not exists repeat boolean not null default false;
alter table mohaudiosource add column if not exists isexternalsource boolean not null default false;
alter table mohaudiosource add column if not exists enabled boolean not null default false;
alter table mohaudiosource add column if not exists alwaysplayinitialannouncement boolean not null default false;
alter table mohaudiosource add column if not exists repeatinterval integer;
alter table mohaudiosource add column if not exists fkcustomannouncement_initial varchar(36);
alter table mohaudiosource add column if not exists fkcustomannouncement_repeat varchar(36);
alter table mohaudiosource add column if not exists tkuserlocale_announcements integer;
alter table mohaudiosource add column if not exists lowsourcefiledatetime varchar(50) default '';
alter table mohaudiosource add column if not exists highsourcefiledatetime varchar(50) default '';
create table if not exists customannouncement (
    pkid                   varchar(36) primary key,
    name                   varchar(50) not null,
    description            varchar(128) default '',
    sourcefile             varchar(255) default '',
    isconfigured           boolean not null default false,
    issystem               boolean not null default false,
    tkannouncementfile     integer,
    tkannouncements        integer,
    tkuserlocale           integer,
    lowsourcefiledatetime  varchar(50) default '',
    highsourcefiledatetime varchar(50) default ''
);

create table if not exists customannouncementlocale (
    pkid                   varchar(36) primary key,
    fkcustomannouncement   varchar(36) not null references customannouncement(pkid) on delete cascade,
    tkuserlocale           integer,
    filename               varchar(255) default '',
    description            varchar(128) default '',
    isenabled              boolean not null default true,
    lowsourcefiledatetime  varchar(50) default '',
    highsourcefiledatetime varchar(50) default ''
);
-- newid(): a new pkid, as the announcement pages' SQL asks for one.
create or replace function newid() returns varchar language sql volatile as $$ select gen_random_uuid()::varchar $$;
-- type tables: typeannouncements typeannouncementfile
alter table typeannouncements add column if not exists tkannouncementfile_1 integer;

-- Audio codec preference lists, external call control profiles, recording profiles, SDP
-- transparency profiles, SIP normalization scripts and SIP realms (their pages' forms write their
-- fields by name).
create table if not exists codeclist (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    isstandard         boolean not null default false
);
create table if not exists externalcallcontrolprofile (
    pkid                                   varchar(36) primary key,
    name                                   varchar(50) not null,
    primaryuri                             varchar(255) default '',
    secondaryuri                           varchar(255) default '',
    enableloadbalancing                    boolean not null default false,
    routingrequesttimer                    integer,
    tkcalltreatmentonfailure               integer,
    fkcallingsearchspace_diversionrerouting varchar(36)
);
create table if not exists recordingprofile (
    pkid                               varchar(36) primary key,
    name                               varchar(50) not null,
    recorderdestination                varchar(255) default '',
    fkcallingsearchspace_callrecording varchar(36)
);
create table if not exists sdpattributelist (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default ''
);
create table if not exists sipnormalizationscript (
    pkid                              varchar(36) primary key,
    name                              varchar(50) not null,
    description                       varchar(128) default '',
    isstandard                        boolean not null default false,
    luascriptsourcefilename           varchar(255) default '',
    maxluainstructionsthreshold       integer,
    maxmemorythreshold                integer,
    tksipscripterrorhandling_resource integer,
    tksipscripterrorhandling_runtime  integer
);
-- A script's text in pieces in sequence; WriteSipNormalizationChunks(file, script) stores the
-- text of the file the page wrote for the script (on this host) as the script's pieces.
create table if not exists sipnormalizationscriptchunk (
    pkid                     varchar(36) primary key,
    fksipnormalizationscript varchar(36) not null references sipnormalizationscript(pkid) on delete cascade,
    sequence                 integer not null default 1,
    chunk                    text default ''
);
create or replace procedure writesipnormalizationchunks(p_file varchar, p_fkscript varchar) language sql as $$
    with d as (delete from sipnormalizationscriptchunk where fksipnormalizationscript = p_fkscript)
    insert into sipnormalizationscriptchunk (pkid, fksipnormalizationscript, sequence, chunk)
        values (gen_random_uuid()::varchar, p_fkscript, 1, pg_read_file(p_file))
$$;
create table if not exists siprealm (
    pkid               varchar(36) primary key,
    realm              varchar(128) not null,
    userid             varchar(128) default '',
    passwordreverse    varchar(128) default ''
);

-- Voice mail pilots and profiles (VMPilotFormHandler, VMProfileFormHandler: one pilot and one
-- profile are the default).
create table if not exists voicemessagingpilot (
    pkid                 varchar(36) primary key,
    directorynumber      varchar(50) default '',
    description          varchar(128) default '',
    fkcallingsearchspace varchar(36),
    isdefault            boolean not null default false
);
create table if not exists voicemessagingprofile (
    pkid                  varchar(36) primary key,
    name                  varchar(50) not null,
    description           varchar(128) default '',
    fkvoicemessagingpilot varchar(36),
    voicemailboxmask      varchar(50) default '',
    isdefault             boolean not null default false
);

-- Video on hold servers (a SIP trunk's device).
create table if not exists vohserver (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    fkdevice           varchar(36) references device(pkid) on delete cascade
);

-- Gateways: MGCP gateways (MGCP, their slot and subunit modules and the endpoint devices in them),
-- the layout of each gateway product, and the analog, T1 CAS, PRI and BRI parts of a gateway's
-- device (GatewayMainFormHandler, GatewayFXSFXOFormHandler, GatewayPortFormHandler, the digital
-- access pages; formhandlers.AnalogAccess, DigitalAccessT1, DigitalAccessPri, MGCPDeviceMember).
alter table device add column if not exists tkproduct_base integer;
alter table device add column if not exists ignorepi boolean not null default false;
alter table device add column if not exists tknetworklocation integer not null default 2;
create table if not exists mgcp (
    pkid                   varchar(36) primary key,
    domainname             varchar(64) not null,
    description            varchar(128) default '',
    tkproduct              integer,
    tkclass                integer not null default 2,
    tkdeviceprotocol       integer,
    fkcallmanagergroup     varchar(36),
    specialloadinformation varchar(32) default '',
    xml                    text default ''
);
create table if not exists mgcpdevicemember (
    pkid     varchar(36) primary key,
    fkmgcp   varchar(36) not null references mgcp(pkid) on delete cascade,
    fkdevice varchar(36) not null references device(pkid) on delete cascade,
    slot     integer not null default 0,
    subunit  integer not null default 0,
    port     integer not null default 0
);
create table if not exists mgcpslotconfig (
    pkid                varchar(36) primary key,
    fkmgcp              varchar(36) not null references mgcp(pkid) on delete cascade,
    slot                integer,
    subunit             integer,
    tkmgcpslotmodule    integer,
    tkmgcpvic           integer,
    beginningportnumber integer
);
create table if not exists gatewaylayout (
    pkid                 varchar(36) primary key,
    tkproduct            integer,
    tkdeviceprotocol     integer,
    slotposition         integer,
    lev1header           varchar(50) default '',
    lev2header           varchar(50) default '',
    tkmgcpslotmodule     integer,
    tkmgcpvic            integer,
    endpointformatstring varchar(100) default ''
);
-- type tables: typemgcpslotmodule typemgcpvic
alter table typemgcpslotmodule add column if not exists maxsubunits integer;
alter table typemgcpslotmodule add column if not exists configurableportnumbers boolean not null default false;
alter table typemgcpvic add column if not exists maxnumports integer;
alter table typemgcpvic add column if not exists tkproduct_vic integer;
alter table typemgcpvic add column if not exists beginningportnumber integer;
alter table typemgcpvic add column if not exists tkproduct_second integer;
alter table typemgcpvic add column if not exists beginportnum_second integer;
create table if not exists analogaccess (
    pkid                  varchar(36) primary key,
    fkdevice              varchar(36) not null references device(pkid) on delete cascade,
    tktrunkselectionorder integer
);
create table if not exists analogaccessport (
    pkid                          varchar(36) primary key,
    fkdevice                      varchar(36) not null references device(pkid) on delete cascade,
    portnum                       integer,
    attendantdn                   varchar(50) default '',
    calleriddn                    varchar(50) default '',
    e164dn                        varchar(50) default '',
    expecteddigits                integer,
    inboundcalleridenable         boolean not null default false,
    numdigits                     integer,
    prefixdn                      varchar(50) default '',
    sigdigits                     boolean not null default false,
    smdiportnumber                integer,
    timer1                        integer,
    timer2                        integer,
    timer3                        integer,
    timer4                        integer,
    timer5                        integer,
    timer6                        integer,
    tkcallingpartyselection       integer,
    tkdigitsending                integer,
    tkpresentationbit             integer,
    tksilencesuppressionthreshold integer,
    tkstartdialprotocol           integer,
    tktrunk                       integer,
    tktrunkdirection              integer,
    tktrunklevel                  integer,
    tktrunkpad_rx                 integer,
    tktrunkpad_tx                 integer,
    unattendedport                boolean not null default false,
    xml                           text default ''
);
create table if not exists digitalaccesst1 (
    pkid                        varchar(36) primary key,
    fkdevice                    varchar(36) not null references device(pkid) on delete cascade,
    conncallbeforeplayingann    boolean not null default false,
    encodevoicerouteclass       boolean not null default false,
    handledtmfprecedencesignals boolean not null default false,
    smdibaseport                integer,
    tkclockreference            integer,
    tkcsuparam                  integer,
    tkdigitsending              integer,
    tkencode                    integer,
    tkfdlchannel                integer,
    tkframing                   integer,
    tktrunkselectionorder       integer,
    tkyellowalarm               integer,
    tkzerosuppression           integer
);
create table if not exists digitalaccesspri (
    pkid                            varchar(36) primary key,
    fkdevice                        varchar(36) not null references device(pkid) on delete cascade,
    acceptinboundrdnis              boolean not null default false,
    conncallbeforeplayingann        boolean not null default false,
    dchannelenable                  boolean not null default false,
    displayie                       boolean not null default false,
    interfaceidentifierpresent      boolean not null default false,
    mcdnenable                      boolean not null default false,
    numberie                        boolean not null default false,
    sendcallingnameinfacilityie     boolean not null default false,
    sendexleadingcharindispie       boolean not null default false,
    sendrestart                     boolean not null default false,
    setupnonisdnpiflag              boolean not null default false,
    sigdigits                       boolean not null default false,
    statuspoll                      boolean not null default false,
    calleriddn                      varchar(50) default '',
    prefix                          varchar(50) default '',
    firstdelay                      integer,
    intradelay                      integer,
    interfaceidentifiervalue        integer,
    numdigits                       integer,
    smdibaseport                    integer,
    span                            integer,
    stripcountout                   integer,
    tkcallingpartyselection         integer,
    tkclockreference                integer,
    tkconnectedpbx                  integer,
    tkcsuparam                      integer,
    tkencode                        integer,
    tkfdlchannel                    integer,
    tkframing                       integer,
    tknumberingplan_called          integer,
    tknumberingplan_calling         integer,
    tkpresentationbit_callingline   integer,
    tkpresentationbit_connectedline integer,
    tkprichanie                     integer,
    tkpriofnumber_called            integer,
    tkpriofnumber_calling           integer,
    tkpriprotocol                   integer,
    tktrunklevel                    integer,
    tktrunkpad_rx                   integer,
    tktrunkpad_tx                   integer,
    tktrunkselectionorder           integer,
    tkyellowalarm                   integer,
    tkzerosuppression               integer
);

alter table device add column if not exists ndescription varchar(128) default '';
alter table device add column if not exists fkcallingsearchspace_cntdpntransform varchar(36);
alter table device add column if not exists tkstatus_callinfoprivate integer not null default 0;
alter table device add column if not exists usedpconnectedpartytransformationcss boolean not null default false;
alter table device add column if not exists v150modemrelaycapable boolean not null default false;
create table if not exists digitalaccessbri (
    pkid                     varchar(36) primary key,
    fkdevice                 varchar(36) not null references device(pkid) on delete cascade,
    acceptinboundrdnis       boolean not null default false,
    conncallbeforeplayingann boolean not null default false,
    dchannelenable           boolean not null default false,
    direction                boolean not null default false,
    displayie                boolean not null default false,
    numberie                 boolean not null default false,
    sendrestart              boolean not null default false,
    setupnonisdnpiflag       boolean not null default false,
    sigdigits                boolean not null default false,
    stablein4                boolean not null default false,
    statuspoll               boolean not null default false,
    calleriddn               varchar(50) default '',
    prefix                   varchar(50) default '',
    chanie                   integer,
    firstdelay               integer,
    intradelay               integer,
    numdigits                integer,
    stripcountout            integer,
    tkbriprotocol            integer,
    tkcallingpartyselection  integer,
    tkclockreference         integer,
    tkcsuparam               integer,
    tkencode                 integer,
    tkfdlchannel             integer,
    tkframing                integer,
    tknumberingplan_called   integer,
    tknumberingplan_calling  integer,
    tkpresentationbit        integer,
    tkpriofnumber_called     integer,
    tkpriofnumber_calling    integer,
    tktrunklevel             integer,
    tktrunkpad_rx            integer,
    tktrunkpad_tx            integer,
    tktrunkselectionorder    integer,
    tkyellowalarm            integer,
    tkzerosuppression        integer
);

-- The rest of the device row as formhandlers.Device writes it (calling search spaces, prefixes
-- and stripped digits of the called and calling numbers, flags and settings of each kind).
alter table device add column if not exists allowcticontrolflag boolean not null default false;
alter table device add column if not exists allowmramode boolean not null default false;
alter table device add column if not exists assocpc varchar(128) default '';
alter table device add column if not exists authenticationstring text default '';
alter table device add column if not exists calledinternationalprefix varchar(128) default '';
alter table device add column if not exists calledinternationalstripdigits integer;
alter table device add column if not exists callednationalprefix varchar(128) default '';
alter table device add column if not exists callednationalstripdigits integer;
alter table device add column if not exists calledsubscriberprefix varchar(128) default '';
alter table device add column if not exists calledsubscriberstripdigits integer;
alter table device add column if not exists calledunknownprefix varchar(128) default '';
alter table device add column if not exists calledunknownstripdigits integer;
alter table device add column if not exists calreference integer;
alter table device add column if not exists defaultdtmfcapability integer;
alter table device add column if not exists earlyoffersupportforvoicecall boolean not null default false;
alter table device add column if not exists enableactivationid boolean not null default false;
alter table device add column if not exists enablebfcp boolean not null default false;
alter table device add column if not exists enablecallroutingtordwhennoneisactive boolean not null default false;
alter table device add column if not exists enablegatewayrecordingqsig boolean not null default false;
alter table device add column if not exists enableixchannel boolean not null default false;
alter table device add column if not exists fkaarneighborhood varchar(36);
alter table device add column if not exists fkcallingsearchspace_aar varchar(36);
alter table device add column if not exists fkcallingsearchspace_calledintl varchar(36);
alter table device add column if not exists fkcallingsearchspace_callednational varchar(36);
alter table device add column if not exists fkcallingsearchspace_calledsubscriber varchar(36);
alter table device add column if not exists fkcallingsearchspace_calledunknown varchar(36);
alter table device add column if not exists fkcallingsearchspace_cdpntransform varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpningressdn varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpnintl varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpnnational varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpnsubscriber varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpntransform varchar(36);
alter table device add column if not exists fkcallingsearchspace_cgpnunknown varchar(36);
alter table device add column if not exists fkcallingsearchspace_rdntransform varchar(36);
alter table device add column if not exists fkcallingsearchspace_refer varchar(36);
alter table device add column if not exists fkcallingsearchspace_reroute varchar(36);
alter table device add column if not exists fkcallingsearchspace_restrict varchar(36);
alter table device add column if not exists fkcallmanagergroup varchar(36);
alter table device add column if not exists fkcommonphoneconfig varchar(36);
alter table device add column if not exists fkdialplan varchar(36);
alter table device add column if not exists fkdialrules varchar(36);
alter table device add column if not exists fkelingroup varchar(36);
alter table device add column if not exists fkenduser varchar(36);
alter table device add column if not exists fkenduser_mobility varchar(36);
alter table device add column if not exists fkfeaturecontrolpolicy varchar(36);
alter table device add column if not exists fkgeolocation varchar(36);
alter table device add column if not exists fkgeolocationfilter_lp varchar(36);
alter table device add column if not exists fkmatrix_presence varchar(36);
alter table device add column if not exists fkmediaresourcelist varchar(36);
alter table device add column if not exists fkmlppdomain varchar(36);
alter table device add column if not exists fkmraservicedomain varchar(36);
alter table device add column if not exists fkphonetemplate varchar(36);
alter table device add column if not exists fksoftkeytemplate varchar(36);
alter table device add column if not exists fkvipre164transformation varchar(36);
alter table device add column if not exists fkwifihotspotprofile varchar(36);
alter table device add column if not exists fkwirelesslanprofilegroup varchar(36);
alter table device add column if not exists hotlinedevice boolean not null default false;
alter table device add column if not exists ikdevice_defaultprofile varchar(36);
alter table device add column if not exists ikdevice_primaryphone varchar(36);
alter table device add column if not exists internationalprefix varchar(128) default '';
alter table device add column if not exists internationalstripdigits integer;
alter table device add column if not exists isactive boolean not null default false;
alter table device add column if not exists ispaienabled boolean not null default false;
alter table device add column if not exists isprotected boolean not null default false;
alter table device add column if not exists isrpidenabled boolean not null default false;
alter table device add column if not exists istrustedrelaypoint boolean not null default false;
alter table device add column if not exists loginduration integer;
alter table device add column if not exists logintime integer;
alter table device add column if not exists msisdn varchar(128) default '';
alter table device add column if not exists mtprequired boolean not null default false;
alter table device add column if not exists nationalprefix varchar(128) default '';
alter table device add column if not exists nationalstripdigits integer;
alter table device add column if not exists networkholdmohaudiosourceid integer;
alter table device add column if not exists packetcaptureduration integer;
alter table device add column if not exists pstnaccess boolean not null default false;
alter table device add column if not exists publickey text default '';
alter table device add column if not exists remotedevice boolean not null default false;
alter table device add column if not exists requirecerlocation boolean not null default false;
alter table device add column if not exists requiredtmfreception boolean not null default false;
alter table device add column if not exists rfc2833disabled boolean not null default false;
alter table device add column if not exists routelistenabled boolean not null default false;
alter table device add column if not exists runonallnodes boolean not null default false;
alter table device add column if not exists sendgeolocation boolean not null default false;
alter table device add column if not exists srtpallowed boolean not null default false;
alter table device add column if not exists srtpfallbackallowed boolean not null default false;
alter table device add column if not exists sshpassword varchar(128) default '';
alter table device add column if not exists sshuserid varchar(128) default '';
alter table device add column if not exists subscriberprefix varchar(128) default '';
alter table device add column if not exists subscriberstripdigits integer;
alter table device add column if not exists tkbarge integer;
alter table device add column if not exists tkcalmode integer;
alter table device add column if not exists tkcertificateoperation integer;
alter table device add column if not exists tkcertificatestatus integer;
alter table device add column if not exists tkcountry integer;
alter table device add column if not exists tkdevicetrustmode integer;
alter table device add column if not exists tkdndoption integer;
alter table device add column if not exists tkdtmfsignaling integer;
alter table device add column if not exists tkkeyauthority integer;
alter table device add column if not exists tkoutboundcallrollover integer;
alter table device add column if not exists tkpacketcapturemode integer;
alter table device add column if not exists tkphonepersonalization integer;
alter table device add column if not exists tkphoneservicedisplay integer;
alter table device add column if not exists tkqsig integer;
alter table device add column if not exists tkringsetting_dnd integer;
alter table device add column if not exists tksipassertedtype integer;
alter table device add column if not exists tksipcodec_mtppreferredorigcodec integer;
alter table device add column if not exists tksipprivacy integer;
alter table device add column if not exists tkstatus_alwaysuseprimeline integer;
alter table device add column if not exists tkstatus_alwaysuseprimelineforvm integer;
alter table device add column if not exists tkstatus_audiblealertingbusy integer;
alter table device add column if not exists tkstatus_audiblealertingidle integer;
alter table device add column if not exists tkstatus_devicemobilitymode integer;
alter table device add column if not exists tkstatus_joinacrosslines integer;
alter table device add column if not exists tkstatus_requirepkiauthforhttps integer;
alter table device add column if not exists tktrustreceivedidentity integer;
alter table device add column if not exists tkuserlocale integer;
alter table device add column if not exists transmitutf8 boolean not null default false;
alter table device add column if not exists unattended_port boolean not null default false;
alter table device add column if not exists unknownprefix varchar(128) default '';
alter table device add column if not exists unknownstripdigits integer;
alter table device add column if not exists upgradefinishtime varchar(128) default '';
alter table device add column if not exists usedevicepoolcalledcssintl boolean not null default false;
alter table device add column if not exists usedevicepoolcalledcssnatl boolean not null default false;
alter table device add column if not exists usedevicepoolcalledcsssubs boolean not null default false;
alter table device add column if not exists usedevicepoolcalledcssunkn boolean not null default false;
alter table device add column if not exists usedevicepoolcdpntransformcss boolean not null default false;
alter table device add column if not exists usedevicepoolcgpningressdn boolean not null default false;
alter table device add column if not exists usedevicepoolcgpntransformcss boolean not null default false;
alter table device add column if not exists usedevicepoolcgpntransformcssintl boolean not null default false;
alter table device add column if not exists usedevicepoolcgpntransformcssnatl boolean not null default false;
alter table device add column if not exists usedevicepoolcgpntransformcsssubs boolean not null default false;
alter table device add column if not exists usedevicepoolcgpntransformcssunkn boolean not null default false;
alter table device add column if not exists usedevicepoolrdntransformcss boolean not null default false;
alter table device add column if not exists userholdmohaudiosourceid integer;
alter table device add column if not exists versionstamp varchar(128) default '';
alter table device add column if not exists xml text default '';

-- The call manager groups of device pools and their members (the SIP trunk security profile's
-- check of trunk destinations per node, SIPDeviceUtil).
alter table devicepool add column if not exists fkcallmanagergroup varchar(36);
alter table callmanagergroupmember add column if not exists fkcallmanagergroup varchar(36);
alter table callmanagergroupmember add column if not exists fkcallmanager varchar(36);

-- The calling line privacy of a device (CTI route points read it, gateways clear it).
create table if not exists deviceprivacydynamic (
    pkid                     varchar(36) primary key default gen_random_uuid()::varchar,
    fkdevice                 varchar(36) not null references device(pkid) on delete cascade,
    tkstatus_callinfoprivate integer not null default 0
);

-- Gatekeepers (formhandlers.GateKeeper).
create table if not exists gatekeeper (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    retrytimeout       integer not null default 300,
    rrqtimetolive      integer not null default 60,
    enabledevice       boolean not null default true
);

-- The codecs of an audio codec preference list in preference order.
create table if not exists codeclistmember (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    fkcodeclist        varchar(36) not null references codeclist(pkid) on delete cascade,
    tkcodec            integer not null,
    preferenceorder    integer not null default 1
);
alter table typeannouncements add column if not exists allowcustom boolean not null default false;

-- SIP trunk and CUMA server security profiles (their forms write their fields by name).
alter table securityprofile add column if not exists isstandard boolean not null default false;
alter table securityprofile add column if not exists incomingport integer;
alter table securityprofile add column if not exists noncepolicytime integer;
alter table securityprofile add column if not exists tktransport integer;
alter table securityprofile add column if not exists tktransport_out integer;
alter table securityprofile add column if not exists tkv150sdpfilter integer;
alter table securityprofile add column if not exists digestauthall boolean not null default false;
alter table securityprofile add column if not exists applevelauth boolean not null default false;
alter table securityprofile add column if not exists aclpresencesubscription boolean not null default false;
alter table securityprofile add column if not exists acloodrefer boolean not null default false;
alter table securityprofile add column if not exists aclunsolicitednotification boolean not null default false;
alter table securityprofile add column if not exists aclallowreplace boolean not null default false;
alter table securityprofile add column if not exists transmitsecuritystatus boolean not null default false;
alter table securityprofile add column if not exists allowchargingheader boolean not null default false;
alter table securityprofile add column if not exists x509subjectname varchar(4096) default '';
alter table securityprofile add column if not exists serveriphostname varchar(255) default '';

-- Defaults of the fields of a new item (BaseFormHandler.initDefaults sets them on the add form
-- from the data dictionary): the flags the forms start "false" (their reset()), so that a new
-- item's flags are saved as such; a new device's trusted relay point and network location
-- "default" (2), a SIP trunk profile's port 5060 (the trunk's first destination port), an H.323
-- part's settings as formhandlers.Device.addH323 starts them (no tunneling, no QSIG variant or
-- encoding as the SIP trunk save sets them without QSIG, no gatekeeper terminal type selected).
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + row_number() over (order by v.t), v.t
    from (values ('sipprofile'), ('device'), ('securityprofile'), ('h323device')) as v (t)
    where not exists (select 1 from typetableinfo ti where ti.tablename = v.t);
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + row_number() over (order by v.t, v.f), ti.enum, v.f, v.d
    from (values
        ('device', 'tkstatus_usetrustedrelaypoint', '2'),
        ('device', 'tknetworklocation', '2'),
        ('h323device', 'tkcallingpartyselection', '1'),
        ('h323device', 'tkpresentationbit', '1'),
        ('h323device', 'tkpriofnumber_called', '0'),
        ('h323device', 'tkpriofnumber_calling', '0'),
        ('h323device', 'tknumberingplan_called', '0'),
        ('h323device', 'tknumberingplan_calling', '0'),
        ('h323device', 'tkmediapayload', '4'),
        ('h323device', 'tktunneledprotocol', '0'),
        ('h323device', 'tkqsigvariant', '0'),
        ('h323device', 'tkasn1roseoidencoding', '0'),
        ('h323device', 'tkterminal', '-1'),
        ('securityprofile', 'incomingport', '5060'),
        ('sipprofile', 'zzredirectbyapp', 'FALSE'),
        ('sipprofile', 'ringing180', 'FALSE'),
        ('sipprofile', 'isstandard', 'FALSE'),
        ('sipprofile', 'zzcnfjoinenabled', 'FALSE'),
        ('sipprofile', 'zzrfc2543hold', 'FALSE'),
        ('sipprofile', 'zzsemiattendedtransfer', 'FALSE'),
        ('sipprofile', 'zzenablevad', 'FALSE'),
        ('sipprofile', 'zzstuttermsgwaiting', 'FALSE'),
        ('sipprofile', 't38invite', 'FALSE'),
        ('sipprofile', 'enableanatforearlyoffercalls', 'FALSE'),
        ('sipprofile', 'fallbacktolocalrsvp', 'FALSE'),
        ('sipprofile', 'inactivesdprequired', 'FALSE'),
        ('sipprofile', 'enableoutboundoptionsping', 'FALSE'),
        ('sipprofile', 'earlyoffersupportforvoicecall', 'FALSE'),
        ('sipprofile', 'sendrecvsdpinmidcallinvite', 'FALSE'),
        ('sipprofile', 'delivercnfbridgeid', 'FALSE')
    ) as v (t, f, d)
    join typetableinfo ti on ti.tablename = v.t
    where not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = v.f);
-- (end of group media)

-- Pages of the dial plan: directory numbers, route and translation patterns, hunting, calling search spaces, call park, meet-me, intercom, time (group dialplan, begin)

-- (end of group dialplan)

-- Pages of dial rules, application servers, hosted and learned patterns, clusters, SAF/CCD, caller filters, emergency, ViPR (group network, begin)

-- (end of group network)

-- Pages of system settings: regions, device pools, locations, servers, presence, SRST, mobility, geolocation, VPN, services (group system, begin)

-- (end of group system)

-- Pages of end and application users, user groups, credentials, directory (LDAP), CAPF (group users, begin)

-- (end of group users)

-- Pages of licensing, bulk administration and reports (group licensing, begin)

-- (end of group licensing)
