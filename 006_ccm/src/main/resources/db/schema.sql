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
create table if not exists typeauthenticationmode (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeauthenticationmode (enum, name, moniker) values
    (1, 'AUTH_BY_STR', 'AUTH_BY_STR'),
    (2, 'AUTH_BY_NULL_STR', 'AUTH_BY_NULL_STR'),
    (3, 'AUTH_BY_CERT_PRECED_LSC', 'AUTH_BY_CERT_PRECED_LSC'),
    (4, 'AUTH_BY_CERT_PRECED_MIC', 'AUTH_BY_CERT_PRECED_MIC')
    on conflict (enum) do nothing;
create table if not exists typecertificate (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecertificate (enum, name, moniker) values
    (0, 'CERT_UNKNOWN', 'CERT_UNKNOWN'),
    (1, 'CERT_DOESNT_EXIST', 'CERT_DOESNT_EXIST'),
    (2, 'CERT_IS_LSC', 'CERT_IS_LSC'),
    (3, 'CERT_IS_MIC', 'CERT_IS_MIC'),
    (4, 'CERT_IS_MIC_AND_LSC', 'CERT_IS_MIC_AND_LSC')
    on conflict (enum) do nothing;
create table if not exists typecertificateoperation (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecertificateoperation (enum, name, moniker) values
    (1, 'OPERATION_NONE', 'OPERATION_NONE'),
    (2, 'OPERATION_UPGRADE', 'OPERATION_UPGRADE'),
    (3, 'OPERATION_DELETE', 'OPERATION_DELETE'),
    (4, 'OPERATION_FETCH', 'OPERATION_FETCH')
    on conflict (enum) do nothing;
create table if not exists typecertificatestatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecertificatestatus (enum, name, moniker) values
    (1, 'CERT_STATUS_NONE', 'CERT_STATUS_NONE'),
    (2, 'CERT_STATUS_SCHEDULE', 'CERT_STATUS_SCHEDULE'),
    (3, 'CERT_STATUS_UPGRADE_SUCCESS', 'CERT_STATUS_UPGRADE_SUCCESS'),
    (4, 'CERT_STATUS_DELETE_SUCCESS', 'CERT_STATUS_DELETE_SUCCESS'),
    (5, 'CERT_STATUS_TROUBLESHOOT_SUCCESS', 'CERT_STATUS_TROUBLESHOOT_SUCCESS'),
    (6, 'CERT_STATUS_UPGRADE_FAIL', 'CERT_STATUS_UPGRADE_FAIL'),
    (7, 'CERT_STATUS_DELETE_FAIL', 'CERT_STATUS_DELETE_FAIL'),
    (8, 'CERT_STATUS_TROUBLESHOOT_FAIL', 'CERT_STATUS_TROUBLESHOOT_FAIL'),
    (9, 'CERT_STATUS_UPGRADE_FAIL_INVALID_LSC', 'CERT_STATUS_UPGRADE_FAIL_INVALID_LSC'),
    (10, 'CERT_STATUS_UPGRADE_FAIL_INVALID_AUTH_STR', 'CERT_STATUS_UPGRADE_FAIL_INVALID_AUTH_STR'),
    (11, 'CERT_STATUS_UPGRADE_FAIL_INVALID_MIC', 'CERT_STATUS_UPGRADE_FAIL_INVALID_MIC'),
    (12, 'CERT_STATUS_UPGRADE_FAIL_INVALID_CRENDENTIALS', 'CERT_STATUS_UPGRADE_FAIL_INVALID_CRENDENTIALS'),
    (13, 'CERT_STATUS_UPGRADE_FAIL_PHONE_COMM_ERROR', 'CERT_STATUS_UPGRADE_FAIL_PHONE_COMM_ERROR'),
    (14, 'CERT_STATUS_UPGRADE_FAIL_OP_TIMED_OUT', 'CERT_STATUS_UPGRADE_FAIL_OP_TIMED_OUT'),
    (15, 'CERT_STATUS_UPGRADE_FAIL_CA_COMM_ERROR', 'CERT_STATUS_UPGRADE_FAIL_CA_COMM_ERROR'),
    (16, 'CERT_STATUS_UPGRADE_FAIL_CA_REJECT', 'CERT_STATUS_UPGRADE_FAIL_CA_REJECT'),
    (17, 'CERT_STATUS_UPGRADE_FAIL_LATE_REQUEST', 'CERT_STATUS_UPGRADE_FAIL_LATE_REQUEST'),
    (18, 'CERT_STATUS_DELETE_FAIL_INVALID_LSC', 'CERT_STATUS_DELETE_FAIL_INVALID_LSC'),
    (19, 'CERT_STATUS_DELETE_FAIL_INVALID_AUTH_STR', 'CERT_STATUS_DELETE_FAIL_INVALID_AUTH_STR'),
    (20, 'CERT_STATUS_DELETE_FAIL_INVALID_MIC', 'CERT_STATUS_DELETE_FAIL_INVALID_MIC'),
    (21, 'CERT_STATUS_DELETE_FAIL_INVALID_CRENDENTIALS', 'CERT_STATUS_DELETE_FAIL_INVALID_CRENDENTIALS'),
    (22, 'CERT_STATUS_DELETE_FAIL_PHONE_COMM_ERROR', 'CERT_STATUS_DELETE_FAIL_PHONE_COMM_ERROR'),
    (23, 'CERT_STATUS_DELETE_FAIL_OP_TIMED_OUT', 'CERT_STATUS_DELETE_FAIL_OP_TIMED_OUT'),
    (24, 'CERT_STATUS_DELETE_FAIL_CA_COMM_ERROR', 'CERT_STATUS_DELETE_FAIL_CA_COMM_ERROR'),
    (25, 'CERT_STATUS_DELETE_FAIL_CA_REJECT', 'CERT_STATUS_DELETE_FAIL_CA_REJECT'),
    (26, 'CERT_STATUS_DELETE_FAIL_LATE_REQUEST', 'CERT_STATUS_DELETE_FAIL_LATE_REQUEST'),
    (27, 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_LSC', 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_LSC'),
    (28, 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_AUTH_STR', 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_AUTH_STR'),
    (29, 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_MIC', 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_MIC'),
    (30, 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_CRENDENTIALS', 'CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_CRENDENTIALS'),
    (31, 'CERT_STATUS_TROUBLESHOOT_FAIL_PHONE_COMM_ERROR', 'CERT_STATUS_TROUBLESHOOT_FAIL_PHONE_COMM_ERROR'),
    (32, 'CERT_STATUS_TROUBLESHOOT_FAIL_OP_TIMED_OUT', 'CERT_STATUS_TROUBLESHOOT_FAIL_OP_TIMED_OUT'),
    (33, 'CERT_STATUS_TROUBLESHOOT_FAIL_LATE_REQUEST', 'CERT_STATUS_TROUBLESHOOT_FAIL_LATE_REQUEST')
    on conflict (enum) do nothing;
create table if not exists typeconnectprotocol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeconnectprotocol (enum, name, moniker) values
    (1, 'CONNECT_PROTOCOL_HTTP', 'CONNECT_PROTOCOL_HTTP'),
    (2, 'CONNECT_PROTOCOL_HTTPS', 'CONNECT_PROTOCOL_HTTPS'),
    (3, 'CONNECT_PROTOCOL_TCP', 'CONNECT_PROTOCOL_TCP'),
    (4, 'CONNECT_PROTOCOL_TCP_UDP', 'CONNECT_PROTOCOL_TCP_UDP'),
    (5, 'CONNECT_PROTOCOL_UDP', 'CONNECT_PROTOCOL_UDP'),
    (6, 'CONNECT_PROTOCOL_SSL', 'CONNECT_PROTOCOL_SSL'),
    (7, 'CONNECT_PROTOCOL_TLS', 'CONNECT_PROTOCOL_TLS'),
    (8, 'CONNECT_PROTOCOL_SIP', 'CONNECT_PROTOCOL_SIP'),
    (9, 'CONNECT_PROTOCOL_OWA', 'CONNECT_PROTOCOL_OWA'),
    (10, 'CONNECT_PROTOCOL_SOAP', 'CONNECT_PROTOCOL_SOAP'),
    (11, 'CONNECT_PROTOCOL_EWS', 'CONNECT_PROTOCOL_EWS'),
    (12, 'CONNECT_PROTOCOL_XMPP', 'CONNECT_PROTOCOL_XMPP')
    on conflict (enum) do nothing;
create table if not exists typecredential (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecredential (enum, name, moniker) values
    (3, 'CREDENTIAL_PASSWORD', 'CREDENTIAL_PASSWORD'),
    (4, 'CREDENTIAL_PIN', 'CREDENTIAL_PIN')
    on conflict (enum) do nothing;
create table if not exists typecredentialuser (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecredentialuser (enum, name, moniker) values
    (1, 'CREDENTIAL_USER_END_USER', 'CREDENTIAL_USER_END_USER'),
    (2, 'CREDENTIAL_USER_APPLICATION_USER', 'CREDENTIAL_USER_APPLICATION_USER')
    on conflict (enum) do nothing;
create table if not exists typecustomuserattribute (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecustomuserattribute (enum, name, moniker) values
    (1, 'CUSTOM_USER_ATTR_CUSTOM_FIELD_1', 'CUSTOM_USER_ATTR_CUSTOM_FIELD_1'),
    (2, 'CUSTOM_USER_ATTR_CUSTOM_FIELD_2', 'CUSTOM_USER_ATTR_CUSTOM_FIELD_2'),
    (3, 'CUSTOM_USER_ATTR_CUSTOM_FIELD_3', 'CUSTOM_USER_ATTR_CUSTOM_FIELD_3'),
    (4, 'CUSTOM_USER_ATTR_CUSTOM_FIELD_4', 'CUSTOM_USER_ATTR_CUSTOM_FIELD_4'),
    (5, 'CUSTOM_USER_ATTR_CUSTOM_FIELD_5', 'CUSTOM_USER_ATTR_CUSTOM_FIELD_5')
    on conflict (enum) do nothing;
create table if not exists typedevicesecuritymode (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedevicesecuritymode (enum, name, moniker) values
    (1, 'DEVICE_SECURITY_MODE_NONSECURE', 'DEVICE_SECURITY_MODE_NONSECURE'),
    (2, 'DEVICE_SECURITY_MODE_AUTHENTICATED', 'DEVICE_SECURITY_MODE_AUTHENTICATED'),
    (3, 'DEVICE_SECURITY_MODE_ENCRYPTED', 'DEVICE_SECURITY_MODE_ENCRYPTED')
    on conflict (enum) do nothing;
create table if not exists typeeckeysize (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeeckeysize (enum, name, moniker) values
    (1, 'ECKEYSIZE_256', 'ECKEYSIZE_256'),
    (2, 'ECKEYSIZE_384', 'ECKEYSIZE_384'),
    (3, 'ECKEYSIZE_521', 'ECKEYSIZE_521')
    on conflict (enum) do nothing;
create table if not exists typekeyorder (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typekeyorder (enum, name, moniker) values
    (1, 'KEYORDER_RSA_ONLY', 'KEYORDER_RSA_ONLY'),
    (2, 'KEYORDER_EC_ONLY', 'KEYORDER_EC_ONLY'),
    (3, 'KEYORDER_EC_PREFERRED_RSA_BACKUP', 'KEYORDER_EC_PREFERRED_RSA_BACKUP')
    on conflict (enum) do nothing;
create table if not exists typekeysize (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
create table if not exists typeldapdirectoryfunction (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeldapdirectoryfunction (enum, name, moniker) values
    (0, 'LDAP_FUNC_DIR_SYNC', 'LDAP_FUNC_DIR_SYNC'),
    (1, 'LDAP_FUNC_DNALIASSYNC_AND_LOOKUP', 'LDAP_FUNC_DNALIASSYNC_AND_LOOKUP'),
    (2, 'LDAP_FUNC_ALIASSYNC_ONLY', 'LDAP_FUNC_ALIASSYNC_ONLY'),
    (3, 'LDAP_FUNC_LOOKUP_ONLY', 'LDAP_FUNC_LOOKUP_ONLY')
    on conflict (enum) do nothing;
create table if not exists typeldapprotocol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
create table if not exists typeldapserver (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
create table if not exists typemrapolicy (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typemrapolicy (enum, name, moniker) values
    (0, 'NO_SERVICE', 'NO_SERVICE'),
    (1, 'IM_PRESENCE', 'IM_PRESENCE'),
    (2, 'IM_PRESENCE_VOICE_VIDEO', 'IM_PRESENCE_VOICE_VIDEO')
    on conflict (enum) do nothing;
create table if not exists typepacketcapturemode (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typepacketcapturemode (enum, name, moniker) values
    (0, 'PACKET_CAPTURE_MODE_NONE', 'PACKET_CAPTURE_MODE_NONE'),
    (2, 'PACKET_CAPTURE_MODE_BATCH_PROCESSING', 'PACKET_CAPTURE_MODE_BATCH_PROCESSING')
    on conflict (enum) do nothing;
create table if not exists typescheduleunit (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typescheduleunit (enum, name, moniker) values
    (1, 'SCHEDULE_HOUR', 'SCHEDULE_HOUR'),
    (2, 'SCHEDULE_DAY', 'SCHEDULE_DAY'),
    (3, 'SCHEDULE_WEEK', 'SCHEDULE_WEEK'),
    (4, 'SCHEDULE_MONTH', 'SCHEDULE_MONTH')
    on conflict (enum) do nothing;
-- (end of the type tables written by tools/gen-type-tables.py)

-- Pages of phones, device profiles, phone templates, services and security profiles, common phone and device configuration (group phones, begin)

-- (end of group phones)

-- Pages of gateways, trunks, media resources, voice mail, SIP profiles (group media, begin)

-- (end of group media)

-- Pages of the dial plan: directory numbers, route and translation patterns, hunting, calling search spaces, call park, meet-me, intercom, time (group dialplan, begin)

-- (end of group dialplan)

-- Pages of dial rules, application servers, hosted and learned patterns, clusters, SAF/CCD, caller filters, emergency, ViPR (group network, begin)

-- (end of group network)

-- Pages of system settings: regions, device pools, locations, servers, presence, SRST, mobility, geolocation, VPN, services (group system, begin)

-- (end of group system)

-- Pages of end and application users, user groups, credentials, directory (LDAP), CAPF (group users, begin)
-- End users (UserForm, mapped to enduser by UserFormHandler; the user pages also read the
-- directory a user was synchronised from and its unique identifier there).
alter table enduser add column if not exists allowcticontrolflag boolean not null default false;
alter table enduser add column if not exists assocpc varchar(50) default '';
alter table enduser add column if not exists conferencenowaccesscode varchar(50) default '';
alter table enduser add column if not exists directoryuri varchar(255) default '';
alter table enduser add column if not exists displayname varchar(255) default '';
alter table enduser add column if not exists emmaxlogintime integer;
alter table enduser add column if not exists enablecalendarpresence boolean not null default false;
alter table enduser add column if not exists enableemcc boolean not null default false;
alter table enduser add column if not exists enablemobilevoice boolean not null default false;
alter table enduser add column if not exists enablemobility boolean not null default false;
alter table enduser add column if not exists enableusertohostconferencenow boolean not null default false;
alter table enduser add column if not exists fkcallingsearchspace_restrict varchar(36);
alter table enduser add column if not exists fkmatrix_presence varchar(36);
alter table enduser add column if not exists fkucserviceprofile varchar(36);
alter table enduser add column if not exists fkucuserprofile varchar(36);
alter table enduser add column if not exists homephone varchar(64) default '';
alter table enduser add column if not exists keypadenteredalternateidentifier varchar(64);
alter table enduser add column if not exists maxdeskpickupwaittime integer;
alter table enduser add column if not exists mobile varchar(64) default '';
alter table enduser add column if not exists pager varchar(64) default '';
alter table enduser add column if not exists passwordreverse varchar(1024) default '';
alter table enduser add column if not exists remotedestinationlimit integer;
alter table enduser add column if not exists title varchar(64) default '';
alter table enduser add column if not exists tkuserlocale integer;
alter table enduser add column if not exists fkdirectorypluginconfig varchar(36);
alter table enduser add column if not exists uniqueidentifier varchar(255) default '';

-- UC service profiles (the user pages read the pkid and name of the default one).
create table if not exists ucserviceprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    isdefault          boolean not null default false
);
-- Informix's newid() in the given SQL: a new pkid.
create or replace function newid() returns varchar language sql volatile as $$ select gen_random_uuid()::varchar $$;
-- The devices, device profiles and CTI-controlled devices of an end user (tkuserassociation 1, 5, 7;
-- one default profile), its primary and ICD extensions (tkdnusage 1, 2), its auto-attendant prompt,
-- its MLPP authentication and the application servers it has an account on (the user pages).
alter table device add column if not exists name varchar(129);
alter table device add column if not exists tkclass integer;
alter table enduserdevicemap add column if not exists fkenduser varchar(36);
alter table enduserdevicemap add column if not exists fkdevice varchar(36);
alter table enduserdevicemap add column if not exists tkuserassociation integer;
alter table enduserdevicemap add column if not exists defaultprofile boolean not null default false;
create table if not exists endusernumplanmap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fknumplan          varchar(36),
    tkdnusage          integer not null,
    sortorder          integer
);
create table if not exists crsapplication (
    pkid               varchar(36) primary key default newid(),
    fkenduser          varchar(36),
    aapromptname       varchar(100) default ''
);
create table if not exists endusermlppauthentication (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    tkpatternprecedence integer,
    numericuserid      varchar(50) default '',
    mlpppassword       varchar(1024) default ''
);
alter table appserver add column if not exists name varchar(128);
alter table appserver add column if not exists tkappserver integer;
alter table appserver add column if not exists administrationurl varchar(255) default '';
create table if not exists enduserappservermap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fkappserver        varchar(36),
    content            varchar(255) default ''
);
-- Application users (AppUserForm, mapped to applicationuser by AppUserFormHandler), the devices
-- they control (tkuserassociation 1, CTI-controlled 7) and their accounts on application servers.
alter table applicationuser add column if not exists aclunsolicitednotification boolean not null default false;
alter table applicationuser add column if not exists passwordreverse varchar(1024);
create table if not exists applicationuserdevicemap (
    pkid               varchar(36) primary key,
    fkapplicationuser  varchar(36) not null references applicationuser(pkid) on delete cascade,
    fkdevice           varchar(36) not null,
    tkuserassociation  integer not null
);
create table if not exists appserverapplicationusermap (
    pkid               varchar(36) primary key,
    fkappserver        varchar(36) not null,
    fkapplicationuser  varchar(36) not null references applicationuser(pkid) on delete cascade,
    content            varchar(255) default ''
);
-- The administrator of the first login has the highest user rank, 1 (the user group pages let
-- only rank 1 in; 0 is what DbRead.getIntCol gives for "no such user").
update applicationuser set userrank = 1 where name = 'ccmadmin' and userrank = 0;
-- User groups (UserGroupForm: name, isstandard, the lowest rank a member must have).
alter table dirgroup add column if not exists minimumuserrank integer not null default 1;
-- The type tables the user, directory, credential and CAPF pages list.
-- type tables: typedevicesecuritymode typescheduleunit typeldapserver typecustomuserattribute typeldapdirectoryfunction typeconnectprotocol typecertificateoperation typecertificatestatus typeauthenticationmode typekeysize typekeyorder typeeckeysize typepacketcapturemode typecertificate typecredential typecredentialuser typemrapolicy typeldapprotocol
-- LdapSystemConfigForm.loadTypes reads enum, name and displayname of a type table.
alter table typescheduleunit add column if not exists displayname varchar(100) default '';
alter table typeldapserver add column if not exists displayname varchar(100) default '';
-- LDAPSearchAgreementForm reads the attribute kinds' UDS tags.
alter table typeldapserverattr add column if not exists udstag varchar(100) default '';

-- Directory (LDAP) synchronisation agreements (DirectoryForm, DirectoryFormHandler): the agreement,
-- its servers, attribute mapping, schedule, routing database settings, number pools and the user
-- groups its users are put in; the custom user attributes the agreements map.
create table if not exists directorypluginconfig (
    pkid               varchar(36) primary key,
    name               varchar(128) not null unique,
    ldapsynchronizationbase varchar(1024) default '',
    ldapdn             varchar(1024) default '',
    ldappassword       varchar(1024) default '',
    fkldapfilter       varchar(36),
    fkldapfilter_group varchar(36),
    agreementstatus    integer,
    tkldapdirectoryfunction integer,
    fkfeaturegrouptemplate varchar(36),
    mask               varchar(50) default '',
    applymask          boolean not null default false,
    applypoollist      boolean not null default false,
    syncgroups         boolean not null default false,
    syncnow            integer,
    userrank           integer
);
create table if not exists directorypluginhost (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    hostname           varchar(255) not null,
    ldapportnumber     integer,
    priority           integer,
    sslenabled         boolean not null default false
);
create table if not exists directorypluginattribute (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    tkldapserverattr   integer not null,
    dirobjectclassattrname varchar(100) default ''
);
create table if not exists directorypluginschedule (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    active             boolean not null default false,
    nextexectime       varchar(50) default '',
    repeatable         boolean not null default false,
    intervalvalue      integer,
    tkscheduleunit     integer
);
create table if not exists directorypluginroutingdatabase (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    ldapkeepalivesearchdn varchar(1024) default '',
    tkkeepalivetimeinterval integer,
    cacheenable        boolean not null default false,
    cachesize          integer,
    cacheage           integer,
    sipaliassuffix     varchar(255)
);
create table if not exists directorypluginpoollist (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    startdn            varchar(50) default '',
    enddn              varchar(50) default '',
    nextdn             varchar(50) default '',
    priority           integer,
    dnprefix           varchar(50)
);
create table if not exists directorypluginconfigdirgroupmap (
    pkid               varchar(36) primary key,
    fkdirectorypluginconfig varchar(36) not null references directorypluginconfig(pkid) on delete cascade,
    fkdirgroup         varchar(36) not null references dirgroup(pkid) on delete cascade
);
create table if not exists customuserattributename (
    pkid               varchar(36) primary key,
    customfieldattributename varchar(100) not null,
    tkcustomuserattribute integer not null
);

-- Custom LDAP filters (LdapCustomFilterForm: name, filter).
create table if not exists ldapfilter (
    pkid               varchar(36) primary key,
    name               varchar(64) not null unique,
    filter             varchar(1024) default ''
);

-- LDAP authentication: one row (authenticate end users against the directory or not) and its
-- servers (LdapAuthForm, LdapAuthFormHandler).
create table if not exists ldapauthentication (
    pkid               varchar(36) primary key,
    authenticatewithcorpdir boolean not null default false,
    userbase           varchar(1024) default '',
    ldapdn             varchar(1024) default '',
    ldappassword       varchar(1024) default ''
);
insert into ldapauthentication (pkid, authenticatewithcorpdir)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0101', false
    where not exists (select 1 from ldapauthentication);
create table if not exists ldapauthenticationhost (
    pkid               varchar(36) primary key,
    hostname           varchar(255) not null,
    portnumber         integer,
    priority           integer,
    sslenabled         boolean not null default false,
    tkldapprotocol     integer
);

-- The LDAP directory search agreement of the clients: one row and its attribute mapping
-- (LDAPSearchAgreementForm, LDAPSearchAgreementFormHandler), and the UC services it names.
create table if not exists ldapsearchagreement (
    pkid               varchar(36) primary key,
    distinguishedname  varchar(1024) default '',
    password           varchar(1024) default '',
    usersearchbase1    varchar(1024) default '',
    usersearchbase2    varchar(1024) default '',
    usersearchbase3    varchar(1024) default '',
    fkldapfilter_user  varchar(36),
    fkldapfilter_group varchar(36),
    fkucservice_primary varchar(36),
    fkucservice_secondary varchar(36),
    fkucservice_tertiary varchar(36),
    enabledirectorysearch boolean not null default false,
    enablerecursivesearch boolean not null default false
);
insert into ldapsearchagreement (pkid)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0102'
    where not exists (select 1 from ldapsearchagreement);
create table if not exists ldapsearchattribute (
    pkid               varchar(36) primary key,
    fkldapsearchagreement varchar(36),
    tkldapserverattr   integer not null,
    dirobjectclassattrname varchar(100) default ''
);
create table if not exists ucservice (
    pkid               varchar(36) primary key,
    name               varchar(128) not null unique,
    hostnameorip       varchar(255) default '',
    port               integer,
    tkconnectprotocol  integer
);

-- User groups synchronised from the directory (LdapSyncUserGroupForm; status 1 active, 2 inactive).
create table if not exists usergroup (
    pkid               varchar(36) primary key,
    name               varchar(255) not null,
    distinguishedname  varchar(1024) default '',
    status             integer
);

-- UC user profiles (UserProfileForm, UserProfileFormHandler): the profile, its universal device
-- templates by phone category (0 desk phones, 1 mobile devices, 2 profiles), its universal line
-- template, and the one system default profile.
create table if not exists ucuserprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    description        varchar(128) default '',
    allowusertoselfprovisionuptodevlimit boolean not null default false,
    userdevicelimitwhenselfprovisioning integer,
    enablemra          boolean not null default false,
    tkmrapolicy_mobile integer,
    tkmrapolicy_desktop integer
);
create table if not exists ucuserprofiledevicemap (
    pkid               varchar(36) primary key,
    fkucuserprofile    varchar(36) not null references ucuserprofile(pkid) on delete cascade,
    fkdevice           varchar(36) not null,
    tkphonecategory    integer not null
);
create table if not exists ucuserprofilenumplanmap (
    pkid               varchar(36) primary key,
    fkucuserprofile    varchar(36) not null references ucuserprofile(pkid) on delete cascade,
    fknumplan          varchar(36) not null
);
create table if not exists defaultucuserprofile (
    pkid               varchar(36) primary key,
    fkucuserprofile    varchar(36)
);
alter table numplan add column if not exists dnorpattern varchar(50);
-- Feature group templates (the directory agreement picks one; the template of a profile's
-- universal line template).
create table if not exists featuregrouptemplate (
    pkid               varchar(36) primary key,
    name               varchar(50) not null unique,
    fkucuserprofile    varchar(36)
);

-- Certificates of end and application users (EndUserCAPFForm, AppUserCAPFForm, mapped by the
-- generic form handler).
create table if not exists endusercapfmap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    instanceid         varchar(128) not null default '',
    authenticationstring varchar(50) default '',
    packetcaptureduration integer,
    tkauthenticationmode integer,
    tkcertificate      integer,
    tkcertificateoperation integer,
    tkcertificatestatus integer,
    tkeckeysize        integer,
    tkkeyorder         integer,
    tkkeysize          integer,
    tkpacketcapturemode integer,
    upgradefinishtime  varchar(50)
);
create table if not exists applicationusercapfmap (
    pkid               varchar(36) primary key,
    fkapplicationuser  varchar(36) not null references applicationuser(pkid) on delete cascade,
    instanceid         varchar(128) not null default '',
    authenticationstring varchar(50) default '',
    packetcaptureduration integer,
    tkauthenticationmode integer,
    tkcertificate      integer,
    tkcertificateoperation integer,
    tkcertificatestatus integer,
    tkeckeysize        integer,
    tkkeyorder         integer,
    tkkeysize          integer,
    tkpacketcapturemode integer,
    upgradefinishtime  varchar(50)
);
-- Informix's "==" in the given SQL (the directory find/list: agreementstatus == 1).
do $$ begin create operator == (leftarg = integer, rightarg = integer, function = int4eq, commutator = ==); exception when duplicate_function then null; end $$;
-- Presence: the users given presence (enduser.enablecups) and the presence server and
-- subcluster each is assigned to (the presence user assignment pages).
alter table enduser add column if not exists enablecups boolean not null default false;
alter table enduser add column if not exists primarynodeid integer;
create table if not exists enterprisesubcluster (
    id                 integer primary key,
    name               varchar(128) not null,
    haenabled          boolean not null default false
);
create table if not exists enterprisenode (
    pkid               varchar(36) primary key,
    id                 integer not null unique,
    name               varchar(255) not null,
    subclusterid       integer,
    tkhaserverstate    integer
);
-- The directory's default search filter by server type (LdapUtil.validateHost).
alter table typeldapserver add column if not exists standardissuefilterstring varchar(1024) default '';
-- The services of each server and whether they are activated (LdapUtil.getDirSyncServiceStatus:
-- tkservice 27, the directory synchronisation, on the node of tknodeusage 0).
alter table processnodeservice add column if not exists fkprocessnode varchar(36);
alter table processnodeservice add column if not exists tkservice integer;
alter table processnodeservice add column if not exists isactive boolean not null default false;
-- The LDAP protocols each directory server type offers (LdapUtil).
alter table typeldapprotocol add column if not exists tkldapserver integer;
-- The directory settings row is read and written by the generic form handler (LdapSystemForm,
-- LdapSystemConfigForm), which keys it by pkid.
alter table ldapsystemconfig add column if not exists pkid varchar(36);
-- The CAPF report (CapfFileAction): each phone's description, locally significant certificate
-- (valid until, issuer and its validity, seconds since 1970), certificate operation and status,
-- authentication string, security profile and owner; the profile's security and authentication
-- modes; the phone's lines and their partitions.
alter table device add column if not exists description varchar(128) default '';
alter table device add column if not exists tkmodel integer;
alter table device add column if not exists lscvaliduntil integer;
alter table device add column if not exists lscissuername varchar(255) default '';
alter table device add column if not exists lscissuervaliduntil integer;
alter table device add column if not exists authenticationstring varchar(50);
alter table device add column if not exists tkcertificateoperation integer;
alter table device add column if not exists tkcertificatestatus integer;
alter table device add column if not exists fksecurityprofile varchar(36);
alter table device add column if not exists fkenduser varchar(36);
alter table securityprofile add column if not exists name varchar(50);
alter table securityprofile add column if not exists tkdevicesecuritymode integer;
alter table securityprofile add column if not exists tkauthenticationmode integer;
alter table numplan add column if not exists fkroutepartition varchar(36);
alter table devicenumplanmap add column if not exists fkdevice varchar(36);
alter table devicenumplanmap add column if not exists fknumplan varchar(36);
-- Texts of the credential errors (AdminException 3000 plus the identity management result code,
-- shown by the user, application user and credential pages).
insert into typeadminerror (enum, name, moniker) values
    (1003, 'Missing or invalid parameters', 'ADMIN_ERROR_MISSING_INVALID_PARAMETERS'),
    (3001, 'The user has no such credential, or the credential is wrong', 'IMS_1'),
    (3002, 'The account is locked by an administrator', 'IMS_2'),
    (3003, 'The account is locked after too many failed sign-ins', 'IMS_3'),
    (3004, 'The credential has expired', 'IMS_4'),
    (3005, 'The credential policy does not allow this credential', 'IMS_5'),
    (3006, 'The request lacks the user name or the credential', 'IMS_6'),
    (3007, 'The credential policy is in use', 'IMS_7')
    on conflict (enum) do nothing;
-- The permissions of a role's sub-resources (the advanced role page lists the resources under a
-- parent resource with their description and the kind of permission input each takes).
alter table typeresource add column if not exists description varchar(255) default '';
alter table typeresource add column if not exists tkinputguiwidget integer;
-- Manager and assistant configuration of end users (the user IPMA manager and assistant pages):
-- each user's device, line mode (proxy or shared), primary and intercom lines, the managers and
-- assistants paired, the lines an assistant covers for a manager's lines, and the assistant pools.
create table if not exists ipmastaticdata (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fkdevice           varchar(36),
    tkipmalinemode     integer,
    mobilemanager      boolean not null default false,
    fknumplan_primarydn varchar(36),
    fknumplan_intercomdn varchar(36)
);
create table if not exists ipmamanagerassistant (
    pkid               varchar(36) primary key,
    fkenduser_manager  varchar(36) not null references enduser(pkid) on delete cascade,
    fkenduser_assistant varchar(36) not null references enduser(pkid) on delete cascade
);
create table if not exists ipmalineinfo (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fknumplan          varchar(36),
    ikipmalineinfo     varchar(36),
    lineindex          integer,
    isprimary          boolean not null default false
);
create table if not exists ipmauser (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    pool               integer
);
alter table devicenumplanmap add column if not exists numplanindex integer;
alter table numplan add column if not exists tkpatternusage integer;
-- A user locale's name in its own language (EnumUtil lists the user locales by it).
alter table typeuserlocale add column if not exists nativename varchar(100);
-- (end of group users)

-- Pages of licensing, bulk administration and reports (group licensing, begin)

-- (end of group licensing)
