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
create table if not exists typecallstate (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecallstate (enum, name, moniker) values
    (0, 'CALL_STATE_ON_HOOK', 'CALL_STATE_ON_HOOK'),
    (1, 'CALL_STATE_CONNECTED', 'CALL_STATE_CONNECTED'),
    (2, 'CALL_STATE_ON_HOLD', 'CALL_STATE_ON_HOLD'),
    (3, 'CALL_STATE_RING_IN', 'CALL_STATE_RING_IN'),
    (4, 'CALL_STATE_OFF_HOOK', 'CALL_STATE_OFF_HOOK'),
    (5, 'CALL_STATE_CONNECTED_TRANSFER', 'CALL_STATE_CONNECTED_TRANSFER'),
    (6, 'CALL_STATE_DIGITS_AFTER_FIRST', 'CALL_STATE_DIGITS_AFTER_FIRST'),
    (7, 'CALL_STATE_CONNECTED_CONFERENCE', 'CALL_STATE_CONNECTED_CONFERENCE'),
    (8, 'CALL_STATE_RING_OUT', 'CALL_STATE_RING_OUT'),
    (9, 'CALL_STATE_OFF_HOOK_WITH_FEATURE', 'CALL_STATE_OFF_HOOK_WITH_FEATURE'),
    (10, 'CALL_STATE_REMOTE_IN_USE', 'CALL_STATE_REMOTE_IN_USE'),
    (11, 'CALL_STATE_CONNECTED_NO_FEATURE', 'CALL_STATE_CONNECTED_NO_FEATURE')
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
create table if not exists typefeature (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typefeature (enum, name, moniker) values
    (1, 'FEATURE_REDIAL', 'FEATURE_REDIAL'),
    (2, 'FEATURE_SPEED_DIAL', 'FEATURE_SPEED_DIAL'),
    (3, 'FEATURE_HOLD', 'FEATURE_HOLD'),
    (4, 'FEATURE_TRANSFER', 'FEATURE_TRANSFER'),
    (5, 'FEATURE_FORWARD_ALL', 'FEATURE_FORWARD_ALL'),
    (8, 'FEATURE_DISPLAY', 'FEATURE_DISPLAY'),
    (9, 'FEATURE_LINE', 'FEATURE_LINE'),
    (10, 'FEATURE_CHAT', 'FEATURE_CHAT'),
    (11, 'FEATURE_WHITEBOARD', 'FEATURE_WHITEBOARD'),
    (12, 'FEATURE_APP_SHARING', 'FEATURE_APP_SHARING'),
    (13, 'FEATURE_FILE_TRANSFER', 'FEATURE_FILE_TRANSFER'),
    (14, 'FEATURE_VIDEO', 'FEATURE_VIDEO'),
    (15, 'FEATURE_MESSAGE_WAITING', 'FEATURE_MESSAGE_WAITING'),
    (16, 'FEATURE_ANSWER_RELEASE', 'FEATURE_ANSWER_RELEASE'),
    (17, 'FEATURE_AUTO_ANSWER', 'FEATURE_AUTO_ANSWER'),
    (18, 'FEATURE_SETTINGS', 'FEATURE_SETTINGS'),
    (19, 'FEATURE_PRIVACY', 'FEATURE_PRIVACY'),
    (20, 'FEATURE_SERVICE_URL', 'FEATURE_SERVICE_URL'),
    (21, 'FEATURE_SPEED_DIAL_BLF', 'FEATURE_SPEED_DIAL_BLF'),
    (22, 'FEATURE_BLF_DIRECTED_PARK', 'FEATURE_BLF_DIRECTED_PARK'),
    (23, 'FEATURE_INTERCOM', 'FEATURE_INTERCOM'),
    (27, 'FEATURE_MALICIOUS_CALL_ID', 'FEATURE_MALICIOUS_CALL_ID'),
    (123, 'FEATURE_MEET_ME_CONFERENCE', 'FEATURE_MEET_ME_CONFERENCE'),
    (125, 'FEATURE_CONFERENCE', 'FEATURE_CONFERENCE'),
    (126, 'FEATURE_CALL_PARK', 'FEATURE_CALL_PARK'),
    (127, 'FEATURE_CALL_PICKUP', 'FEATURE_CALL_PICKUP'),
    (128, 'FEATURE_GROUP_CALL_PICKUP', 'FEATURE_GROUP_CALL_PICKUP'),
    (129, 'FEATURE_MOBILITY', 'FEATURE_MOBILITY'),
    (130, 'FEATURE_DO_NOT_DISTURB', 'FEATURE_DO_NOT_DISTURB'),
    (131, 'FEATURE_CONFERENCE_LIST', 'FEATURE_CONFERENCE_LIST'),
    (132, 'FEATURE_REMOVE_LAST_PARTICIPANT', 'FEATURE_REMOVE_LAST_PARTICIPANT'),
    (133, 'FEATURE_QUALITY_REPORT_TOOL', 'FEATURE_QUALITY_REPORT_TOOL'),
    (134, 'FEATURE_CALL_BACK', 'FEATURE_CALL_BACK'),
    (135, 'FEATURE_OTHER_PICKUP', 'FEATURE_OTHER_PICKUP'),
    (136, 'FEATURE_VIDEO_MODE', 'FEATURE_VIDEO_MODE'),
    (137, 'FEATURE_NEW_CALL', 'FEATURE_NEW_CALL'),
    (138, 'FEATURE_END_CALL', 'FEATURE_END_CALL'),
    (139, 'FEATURE_HLOG', 'FEATURE_HLOG'),
    (140, 'FEATURE_ALL_CALLS', 'FEATURE_ALL_CALLS'),
    (141, 'FEATURE_ANSWER_OLDEST', 'FEATURE_ANSWER_OLDEST'),
    (159, 'FEATURE_RECORD', 'FEATURE_RECORD'),
    (192, 'FEATURE_SERVICES', 'FEATURE_SERVICES'),
    (194, 'FEATURE_MESSAGES', 'FEATURE_MESSAGES'),
    (195, 'FEATURE_DIRECTORIES', 'FEATURE_DIRECTORIES'),
    (196, 'FEATURE_INFORMATION', 'FEATURE_INFORMATION'),
    (197, 'FEATURE_APPLICATION_MENU', 'FEATURE_APPLICATION_MENU'),
    (198, 'FEATURE_HEADSET', 'FEATURE_HEADSET'),
    (253, 'FEATURE_AEC', 'FEATURE_AEC'),
    (255, 'FEATURE_NONE', 'FEATURE_NONE')
    on conflict (enum) do nothing;
create table if not exists typefeaturecontrol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typefeaturecontrol (enum, name, moniker) values
    (1, 'FEATURE_CONTROL_FORWARD_ALL', 'FEATURE_CONTROL_FORWARD_ALL'),
    (2, 'FEATURE_CONTROL_PARK', 'FEATURE_CONTROL_PARK'),
    (3, 'FEATURE_CONTROL_TO_VOICEMAIL', 'FEATURE_CONTROL_TO_VOICEMAIL'),
    (4, 'FEATURE_CONTROL_CONFERENCE_LIST', 'FEATURE_CONTROL_CONFERENCE_LIST'),
    (5, 'FEATURE_CONTROL_SPEED_DIAL', 'FEATURE_CONTROL_SPEED_DIAL'),
    (6, 'FEATURE_CONTROL_CALL_BACK', 'FEATURE_CONTROL_CALL_BACK'),
    (7, 'FEATURE_CONTROL_REDIAL', 'FEATURE_CONTROL_REDIAL'),
    (8, 'FEATURE_CONTROL_BARGE', 'FEATURE_CONTROL_BARGE'),
    (9, 'FEATURE_CONTROL_TO_VOICEMAIL_CONNECTED', 'FEATURE_CONTROL_TO_VOICEMAIL_CONNECTED'),
    (10, 'FEATURE_CONTROL_CALL_PICKUP', 'FEATURE_CONTROL_CALL_PICKUP'),
    (11, 'FEATURE_CONTROL_OTHER_CALL_PICKUP', 'FEATURE_CONTROL_OTHER_CALL_PICKUP'),
    (12, 'FEATURE_CONTROL_GROUP_CALL_PICKUP', 'FEATURE_CONTROL_GROUP_CALL_PICKUP'),
    (13, 'FEATURE_CONTROL_MOBILITY', 'FEATURE_CONTROL_MOBILITY'),
    (14, 'FEATURE_CONTROL_MEETME', 'FEATURE_CONTROL_MEETME'),
    (15, 'FEATURE_CONTROL_QRT', 'FEATURE_CONTROL_QRT'),
    (16, 'FEATURE_CONTROL_MCID', 'FEATURE_CONTROL_MCID')
    on conflict (enum) do nothing;
create table if not exists typehotspotauthenticationmethod (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typehotspotauthenticationmethod (enum, name, moniker) values
    (0, 'HOTSPOT_AUTHENTICATION_METHOD_NONE', 'HOTSPOT_AUTHENTICATION_METHOD_NONE'),
    (1, 'HOTSPOT_AUTHENTICATION_METHOD_WEP', 'HOTSPOT_AUTHENTICATION_METHOD_WEP'),
    (2, 'HOTSPOT_AUTHENTICATION_METHOD_WPA_PSK', 'HOTSPOT_AUTHENTICATION_METHOD_WPA_PSK'),
    (3, 'HOTSPOT_AUTHENTICATION_METHOD_WPA2_PSK', 'HOTSPOT_AUTHENTICATION_METHOD_WPA2_PSK'),
    (4, 'HOTSPOT_AUTHENTICATION_METHOD_EAP_FAST', 'HOTSPOT_AUTHENTICATION_METHOD_EAP_FAST'),
    (5, 'HOTSPOT_AUTHENTICATION_METHOD_PEAP_MSCHAPV2', 'HOTSPOT_AUTHENTICATION_METHOD_PEAP_MSCHAPV2'),
    (6, 'HOTSPOT_AUTHENTICATION_METHOD_PEAP_GTC', 'HOTSPOT_AUTHENTICATION_METHOD_PEAP_GTC')
    on conflict (enum) do nothing;
create table if not exists typelicenseunit (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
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
create table if not exists typephoneservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typephoneservice (enum, name, moniker) values
    (0, 'PHONE_SERVICE_STANDARD', 'PHONE_SERVICE_STANDARD'),
    (1, 'PHONE_SERVICE_DIRECTORIES', 'PHONE_SERVICE_DIRECTORIES'),
    (2, 'PHONE_SERVICE_MESSAGES', 'PHONE_SERVICE_MESSAGES')
    on conflict (enum) do nothing;
create table if not exists typephoneservicecategory (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typephoneservicecategory (enum, name, moniker) values
    (0, 'PHONE_SERVICE_CATEGORY_XML', 'PHONE_SERVICE_CATEGORY_XML'),
    (1, 'PHONE_SERVICE_CATEGORY_MIDLET', 'PHONE_SERVICE_CATEGORY_MIDLET'),
    (2, 'PHONE_SERVICE_CATEGORY_WEB_WIDGET', 'PHONE_SERVICE_CATEGORY_WEB_WIDGET'),
    (3, 'PHONE_SERVICE_CATEGORY_WEB_LINK', 'PHONE_SERVICE_CATEGORY_WEB_LINK'),
    (4, 'PHONE_SERVICE_CATEGORY_ANDROID_APK', 'PHONE_SERVICE_CATEGORY_ANDROID_APK')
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
create table if not exists typeservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeservice (enum, name, moniker) values
    (0, 'SERVICE_CALLMANAGER', 'SERVICE_CALLMANAGER'),
    (1, 'SERVICE_TFTP', 'SERVICE_TFTP'),
    (2, 'SERVICE_SUMI', 'SERVICE_SUMI'),
    (3, 'SERVICE_MEDIA_STREAMING_APP', 'SERVICE_MEDIA_STREAMING_APP'),
    (4, 'SERVICE_CTI', 'SERVICE_CTI'),
    (7, 'SERVICE_RIS', 'SERVICE_RIS'),
    (8, 'SERVICE_USER_LOGIN', 'SERVICE_USER_LOGIN'),
    (9, 'SERVICE_DB_LAYER', 'SERVICE_DB_LAYER'),
    (11, 'SERVICE_ENTERPRISE_WIDE', 'SERVICE_ENTERPRISE_WIDE'),
    (12, 'SERVICE_IPMA', 'SERVICE_IPMA'),
    (13, 'SERVICE_CBB', 'SERVICE_CBB'),
    (14, 'SERVICE_CSR', 'SERVICE_CSR'),
    (15, 'SERVICE_CTL', 'SERVICE_CTL'),
    (16, 'SERVICE_CCMWEBDIALERSERVLET', 'SERVICE_CCMWEBDIALERSERVLET'),
    (17, 'SERVICE_DNASERVLET', 'SERVICE_DNASERVLET'),
    (18, 'SERVICE_CDRREPMGR', 'SERVICE_CDRREPMGR'),
    (19, 'SERVICE_CAPF', 'SERVICE_CAPF'),
    (20, 'SERVICE_CDRAGENT', 'SERVICE_CDRAGENT'),
    (21, 'SERVICE_CDRONDEMAND', 'SERVICE_CDRONDEMAND'),
    (22, 'SERVICE_CARSCHEDULER', 'SERVICE_CARSCHEDULER'),
    (23, 'SERVICE_CARSERVLET', 'SERVICE_CARSERVLET'),
    (24, 'SERVICE_AMC', 'SERVICE_AMC'),
    (25, 'SERVICE_LPM', 'SERVICE_LPM'),
    (26, 'SERVICE_CCMSNMP', 'SERVICE_CCMSNMP'),
    (27, 'SERVICE_DIRSYNC', 'SERVICE_DIRSYNC'),
    (28, 'SERVICE_CCMAXLSERVLET', 'SERVICE_CCMAXLSERVLET'),
    (29, 'SERVICE_DRFM', 'SERVICE_DRFM'),
    (30, 'SERVICE_DRFL', 'SERVICE_DRFL'),
    (31, 'SERVICE_CCMCIP', 'SERVICE_CCMCIP'),
    (32, 'SERVICE_CCMADMINSERVLET', 'SERVICE_CCMADMINSERVLET'),
    (33, 'SERVICE_CCMREALMSERVLET', 'SERVICE_CCMREALMSERVLET'),
    (34, 'SERVICE_CCMSERVICESERVLET', 'SERVICE_CCMSERVICESERVLET'),
    (35, 'SERVICE_CCMSOAPSERVLET', 'SERVICE_CCMSOAPSERVLET'),
    (36, 'SERVICE_CCMRTMTSERVLET', 'SERVICE_CCMRTMTSERVLET'),
    (38, 'SERVICE_CCMPDSERVLET', 'SERVICE_CCMPDSERVLET'),
    (39, 'SERVICE_CCMDBLLIB', 'SERVICE_CCMDBLLIB'),
    (40, 'SERVICE_CCMNCSLIB', 'SERVICE_CCMNCSLIB'),
    (41, 'SERVICE_BPS', 'SERVICE_BPS'),
    (42, 'SERVICE_USER_LOGIN_APP', 'SERVICE_USER_LOGIN_APP'),
    (43, 'SERVICE_LICENSEMGR', 'SERVICE_LICENSEMGR'),
    (44, 'SERVICE_CCMRBSSERVLET', 'SERVICE_CCMRBSSERVLET'),
    (45, 'SERVICE_TCTSERVICE', 'SERVICE_TCTSERVICE'),
    (46, 'SERVICE_CSA', 'SERVICE_CSA'),
    (49, 'SERVICE_TVS', 'SERVICE_TVS'),
    (50, 'SERVICE_DHCPMON', 'SERVICE_DHCPMON'),
    (51, 'SERVICE_TAPS', 'SERVICE_TAPS'),
    (55, 'SERVICE_TOMCAT', 'SERVICE_TOMCAT'),
    (56, 'SERVICE_CMPLATFORMSERVLET', 'SERVICE_CMPLATFORMSERVLET'),
    (57, 'SERVICE_GRT', 'SERVICE_GRT'),
    (58, 'SERVICE_CUCREPORTS', 'SERVICE_CUCREPORTS'),
    (59, 'SERVICE_CCMRISBEANLIB', 'SERVICE_CCMRISBEANLIB'),
    (60, 'SERVICE_CCMSOAPMESSAGE', 'SERVICE_CCMSOAPMESSAGE'),
    (63, 'SERVICE_PLATFORMSERVLET', 'SERVICE_PLATFORMSERVLET'),
    (66, 'SERVICE_APP', 'SERVICE_APP'),
    (93, 'SERVICE_CCMUSERSERVLET', 'SERVICE_CCMUSERSERVLET'),
    (94, 'SERVICE_AUDITD', 'SERVICE_AUDITD'),
    (98, 'SERVICE_SOAPDPSERVICE', 'SERVICE_SOAPDPSERVICE'),
    (101, 'SERVICE_CCMUXLSERVLET', 'SERVICE_CCMUXLSERVLET'),
    (200, 'SERVICE_CMUI', 'SERVICE_CMUI'),
    (201, 'SERVICE_UDS', 'SERVICE_UDS'),
    (202, 'SERVICE_ECCS', 'SERVICE_ECCS'),
    (300, 'SERVICE_DNASERVER', 'SERVICE_DNASERVER'),
    (400, 'SERVICE_CCMIVRSERVLET', 'SERVICE_CCMIVRSERVLET')
    on conflict (enum) do nothing;
create table if not exists typesnmpauthenticationprotocol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesnmpauthenticationprotocol (enum, name, moniker) values
    (0, 'SNMP_AUTH_PROTOCOL_MD5', 'SNMP_AUTH_PROTOCOL_MD5'),
    (1, 'SNMP_AUTH_PROTOCOL_SHA', 'SNMP_AUTH_PROTOCOL_SHA')
    on conflict (enum) do nothing;
create table if not exists typesnmpprivacyprotocol (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesnmpprivacyprotocol (enum, name, moniker) values
    (0, 'SNMP_PRIVACY_PROTOCOL_DES', 'SNMP_PRIVACY_PROTOCOL_DES'),
    (1, 'SNMP_PRIVACY_PROTOCOL_AES_128', 'SNMP_PRIVACY_PROTOCOL_AES_128')
    on conflict (enum) do nothing;
create table if not exists typesnmpversion (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesnmpversion (enum, name, moniker) values
    (1, 'SNMP_VERSION_1', 'SNMP_VERSION_1'),
    (2, 'SNMP_VERSION_2C', 'SNMP_VERSION_2C'),
    (3, 'SNMP_VERSION_3', 'SNMP_VERSION_3')
    on conflict (enum) do nothing;
create table if not exists typesoftkey (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesoftkey (enum, name, moniker) values
    (0, 'SOFTKEY_UNDEFINED', 'SOFTKEY_UNDEFINED'),
    (1, 'SOFTKEY_REDIAL', 'SOFTKEY_REDIAL'),
    (2, 'SOFTKEY_NEW_CALL', 'SOFTKEY_NEW_CALL'),
    (3, 'SOFTKEY_HOLD', 'SOFTKEY_HOLD'),
    (4, 'SOFTKEY_TRANSFER', 'SOFTKEY_TRANSFER'),
    (5, 'SOFTKEY_FORWARD_ALL', 'SOFTKEY_FORWARD_ALL'),
    (6, 'SOFTKEY_FORWARD_BUSY', 'SOFTKEY_FORWARD_BUSY'),
    (7, 'SOFTKEY_FORWARD_NO_ANSWER', 'SOFTKEY_FORWARD_NO_ANSWER'),
    (8, 'SOFTKEY_BACKWARD', 'SOFTKEY_BACKWARD'),
    (9, 'SOFTKEY_END_CALL', 'SOFTKEY_END_CALL'),
    (10, 'SOFTKEY_RESUME', 'SOFTKEY_RESUME'),
    (11, 'SOFTKEY_ANSWER', 'SOFTKEY_ANSWER'),
    (12, 'SOFTKEY_INFO', 'SOFTKEY_INFO'),
    (13, 'SOFTKEY_CONFERENCE', 'SOFTKEY_CONFERENCE'),
    (14, 'SOFTKEY_PARK', 'SOFTKEY_PARK'),
    (15, 'SOFTKEY_JOIN', 'SOFTKEY_JOIN'),
    (16, 'SOFTKEY_MEET_ME', 'SOFTKEY_MEET_ME'),
    (17, 'SOFTKEY_PICK_UP', 'SOFTKEY_PICK_UP'),
    (18, 'SOFTKEY_GROUP_PICK_UP', 'SOFTKEY_GROUP_PICK_UP'),
    (19, 'SOFTKEY_REMOVE_LAST_CONFERENCE', 'SOFTKEY_REMOVE_LAST_CONFERENCE'),
    (20, 'SOFTKEY_CALL_BACK', 'SOFTKEY_CALL_BACK'),
    (21, 'SOFTKEY_BARGE', 'SOFTKEY_BARGE'),
    (22, 'SOFTKEY_QUALITY_REPORT_TOOL', 'SOFTKEY_QUALITY_REPORT_TOOL'),
    (27, 'SOFTKEY_MCID', 'SOFTKEY_MCID'),
    (28, 'SOFTKEY_DIRECT_XFR', 'SOFTKEY_DIRECT_XFR'),
    (29, 'SOFTKEY_SELECT', 'SOFTKEY_SELECT'),
    (30, 'SOFTKEY_CONF_LIST', 'SOFTKEY_CONF_LIST'),
    (31, 'SOFTKEY_IDIVERT', 'SOFTKEY_IDIVERT'),
    (32, 'SOFTKEY_CBARGE', 'SOFTKEY_CBARGE'),
    (33, 'SOFTKEY_CONFERENCE_VIDEO_CONTROL_REQUEST', 'SOFTKEY_CONFERENCE_VIDEO_CONTROL_REQUEST'),
    (34, 'SOFTKEY_OTHER_PICKUP', 'SOFTKEY_OTHER_PICKUP'),
    (35, 'SOFTKEY_HLOG', 'SOFTKEY_HLOG'),
    (36, 'SOFTKEY_REJECT', 'SOFTKEY_REJECT'),
    (37, 'SOFTKEY_MOBILITY', 'SOFTKEY_MOBILITY'),
    (65, 'SOFTKEY_IMMEDIATE_DIVERT', 'SOFTKEY_IMMEDIATE_DIVERT'),
    (66, 'SOFTKEY_INTERCEPT', 'SOFTKEY_INTERCEPT'),
    (67, 'SOFTKEY_SET_WATCH', 'SOFTKEY_SET_WATCH'),
    (68, 'SOFTKEY_TRANSFER_VOICE_MAIL', 'SOFTKEY_TRANSFER_VOICE_MAIL'),
    (69, 'SOFTKEY_DND', 'SOFTKEY_DND'),
    (70, 'SOFTKEY_SAC', 'SOFTKEY_SAC'),
    (71, 'SOFTKEY_ABBREVIATED_DIAL', 'SOFTKEY_ABBREVIATED_DIAL'),
    (72, 'SOFTKEY_CANCEL_CALL_WAITING', 'SOFTKEY_CANCEL_CALL_WAITING'),
    (74, 'SOFTKEY_RECORD', 'SOFTKEY_RECORD')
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
create table if not exists typesyncstatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
create table if not exists typewifiauthenticationmethod (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typewifiauthenticationmethod (enum, name, moniker) values
    (0, 'WIFI_AUTHENTICATION_METHOD_NONE', 'WIFI_AUTHENTICATION_METHOD_NONE'),
    (1, 'WIFI_AUTHENTICATION_METHOD_WEP', 'WIFI_AUTHENTICATION_METHOD_WEP'),
    (2, 'WIFI_AUTHENTICATION_METHOD_PSK', 'WIFI_AUTHENTICATION_METHOD_PSK'),
    (3, 'WIFI_AUTHENTICATION_METHOD_EAP_FAST', 'WIFI_AUTHENTICATION_METHOD_EAP_FAST'),
    (4, 'WIFI_AUTHENTICATION_METHOD_PEAP_MSCHAPV2', 'WIFI_AUTHENTICATION_METHOD_PEAP_MSCHAPV2'),
    (5, 'WIFI_AUTHENTICATION_METHOD_PEAP_GTC', 'WIFI_AUTHENTICATION_METHOD_PEAP_GTC'),
    (6, 'WIFI_AUTHENTICATION_METHOD_EAP_TLS', 'WIFI_AUTHENTICATION_METHOD_EAP_TLS')
    on conflict (enum) do nothing;
create table if not exists typewififrequency (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typewififrequency (enum, name, moniker) values
    (0, 'WIFI_FREQUENCY_AUTO', 'WIFI_FREQUENCY_AUTO'),
    (1, 'WIFI_FREQUENCY_2_4GHZ', 'WIFI_FREQUENCY_2_4GHZ'),
    (2, 'WIFI_FREQUENCY_5GHZ', 'WIFI_FREQUENCY_5GHZ')
    on conflict (enum) do nothing;
create table if not exists typewifiusercertificate (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typewifiusercertificate (enum, name, moniker) values
    (0, 'WIFI_USERCERT_MIC', 'WIFI_USERCERT_MIC'),
    (1, 'WIFI_USERCERT_LSC', 'WIFI_USERCERT_LSC'),
    (2, 'WIFI_USERCERT_USER_INSTALLED', 'WIFI_USERCERT_USER_INSTALLED')
    on conflict (enum) do nothing;
create table if not exists typewlanprofilechanges (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typewlanprofilechanges (enum, name, moniker) values
    (0, 'WLANPROFILE_CHANGES_ALLOWED', 'WLANPROFILE_CHANGES_ALLOWED'),
    (1, 'WLANPROFILE_CHANGES_DISALLOWED', 'WLANPROFILE_CHANGES_DISALLOWED'),
    (2, 'WLANPROFILE_CHANGES_RESTRICTED', 'WLANPROFILE_CHANGES_RESTRICTED')
    on conflict (enum) do nothing;
-- (end of the type tables written by tools/gen-type-tables.py)

-- Pages of phones, device profiles, phone templates, services and security profiles, common phone and device configuration (group phones, begin)
-- Devices: phones, device profiles and templates are rows of device (formhandlers.Device writes a
-- phone's columns, the device profile form its fields by name; the find/lists read the model,
-- class, product and protocol and join device pool and type tables).
alter table device add column if not exists allowcfbcontrolofcallsecurityicon boolean not null default false;
alter table device add column if not exists allowcticontrolflag boolean not null default false;
alter table device add column if not exists allowhotelingflag boolean not null default false;
alter table device add column if not exists allowmramode boolean not null default false;
alter table device add column if not exists assocpc varchar(50);
alter table device add column if not exists authenticationstring varchar(50);
alter table device add column if not exists calledinternationalprefix varchar(16);
alter table device add column if not exists calledinternationalstripdigits integer;
alter table device add column if not exists callednationalprefix varchar(16);
alter table device add column if not exists callednationalstripdigits integer;
alter table device add column if not exists calledsubscriberprefix varchar(16);
alter table device add column if not exists calledsubscriberstripdigits integer;
alter table device add column if not exists calledunknownprefix varchar(16);
alter table device add column if not exists calledunknownstripdigits integer;
alter table device add column if not exists calreference integer;
alter table device add column if not exists defaultdtmfcapability integer;
alter table device add column if not exists description varchar(128) default '';
alter table device add column if not exists deviceleveltraceflag boolean not null default false;
alter table device add column if not exists earlyoffersupportforvoicecall boolean not null default false;
alter table device add column if not exists enableactivationid boolean not null default false;
alter table device add column if not exists enablebfcp boolean not null default false;
alter table device add column if not exists enablecallroutingtordwhennoneisactive boolean not null default false;
alter table device add column if not exists enablegatewayrecordingqsig boolean not null default false;
alter table device add column if not exists enableixchannel boolean not null default false;
alter table device add column if not exists fkaarneighborhood varchar(36);
alter table device add column if not exists fkcallingsearchspace varchar(36);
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
alter table device add column if not exists fkcommondeviceconfig varchar(36);
alter table device add column if not exists fkcommonphoneconfig varchar(36);
alter table device add column if not exists fkdevicepool varchar(36);
alter table device add column if not exists fkdialplan varchar(36);
alter table device add column if not exists fkdialrules varchar(36);
alter table device add column if not exists fkelingroup varchar(36);
alter table device add column if not exists fkenduser varchar(36);
alter table device add column if not exists fkenduser_mobility varchar(36);
alter table device add column if not exists fkfeaturecontrolpolicy varchar(36);
alter table device add column if not exists fkgeolocation varchar(36);
alter table device add column if not exists fkgeolocationfilter_lp varchar(36);
alter table device add column if not exists fklocation varchar(36);
alter table device add column if not exists fkmatrix_presence varchar(36);
alter table device add column if not exists fkmediaresourcelist varchar(36);
alter table device add column if not exists fkmlppdomain varchar(36);
alter table device add column if not exists fkmraservicedomain varchar(36);
alter table device add column if not exists fkphonetemplate varchar(36);
alter table device add column if not exists fkprocessnode varchar(36);
alter table device add column if not exists fksecurityprofile varchar(36);
alter table device add column if not exists fksipprofile varchar(36);
alter table device add column if not exists fksoftkeytemplate varchar(36);
alter table device add column if not exists fkvipre164transformation varchar(36);
alter table device add column if not exists fkwifihotspotprofile varchar(36);
alter table device add column if not exists fkwirelesslanprofilegroup varchar(36);
alter table device add column if not exists hotlinedevice boolean not null default false;
alter table device add column if not exists ignorepi boolean not null default false;
alter table device add column if not exists ikdevice_defaultprofile varchar(36);
alter table device add column if not exists ikdevice_primaryphone varchar(36);
alter table device add column if not exists internationalprefix varchar(16);
alter table device add column if not exists internationalstripdigits integer;
alter table device add column if not exists isactive boolean not null default false;
alter table device add column if not exists ispaienabled boolean not null default false;
alter table device add column if not exists isprotected boolean not null default false;
alter table device add column if not exists isrpidenabled boolean not null default false;
alter table device add column if not exists istrustedrelaypoint boolean not null default false;
alter table device add column if not exists loginduration integer;
alter table device add column if not exists logintime integer;
alter table device add column if not exists msisdn varchar(50);
alter table device add column if not exists mtprequired boolean not null default false;
alter table device add column if not exists name varchar(129);
alter table device add column if not exists nationalprefix varchar(16);
alter table device add column if not exists nationalstripdigits integer;
alter table device add column if not exists networkholdmohaudiosourceid integer;
alter table device add column if not exists packetcaptureduration integer;
alter table device add column if not exists pstnaccess boolean not null default false;
alter table device add column if not exists publickey text;
alter table device add column if not exists remotedevice boolean not null default false;
alter table device add column if not exists requirecerlocation boolean not null default false;
alter table device add column if not exists requiredtmfreception boolean not null default false;
alter table device add column if not exists retryvideocallasaudio boolean not null default true;
alter table device add column if not exists rfc2833disabled boolean not null default false;
alter table device add column if not exists routelistenabled boolean not null default false;
alter table device add column if not exists runonallnodes boolean not null default false;
alter table device add column if not exists sendgeolocation boolean not null default false;
alter table device add column if not exists specialloadinformation varchar(50);
alter table device add column if not exists srtpallowed boolean not null default false;
alter table device add column if not exists srtpfallbackallowed boolean not null default false;
alter table device add column if not exists sshpassword varchar(255);
alter table device add column if not exists sshuserid varchar(50);
alter table device add column if not exists subscriberprefix varchar(16);
alter table device add column if not exists subscriberstripdigits integer;
alter table device add column if not exists subunit integer not null default 0;
alter table device add column if not exists tkbarge integer;
alter table device add column if not exists tkcalmode integer;
alter table device add column if not exists tkcertificateoperation integer;
alter table device add column if not exists tkcertificatestatus integer;
alter table device add column if not exists tkclass integer;
alter table device add column if not exists tkcountry integer;
alter table device add column if not exists tkdeviceprofile integer not null default 0;
alter table device add column if not exists tkdeviceprotocol integer;
alter table device add column if not exists tkdevicetrustmode integer;
alter table device add column if not exists tkdndoption integer;
alter table device add column if not exists tkdtmfsignaling integer;
alter table device add column if not exists tkkeyauthority integer;
alter table device add column if not exists tkmodel integer;
alter table device add column if not exists tknetworklocation integer;
alter table device add column if not exists tkoutboundcallrollover integer;
alter table device add column if not exists tkpacketcapturemode integer;
alter table device add column if not exists tkphonepersonalization integer;
alter table device add column if not exists tkphoneservicedisplay integer;
alter table device add column if not exists tkpreemption integer not null default 0;
alter table device add column if not exists tkproduct integer;
alter table device add column if not exists tkproduct_base integer;
alter table device add column if not exists tkprotocolside integer;
alter table device add column if not exists tkqsig integer;
alter table device add column if not exists tkringsetting_dnd integer;
alter table device add column if not exists tksipassertedtype integer;
alter table device add column if not exists tksipcodec_mtppreferredorigcodec integer;
alter table device add column if not exists tksipprivacy integer;
alter table device add column if not exists tkstatus_alwaysuseprimeline integer;
alter table device add column if not exists tkstatus_alwaysuseprimelineforvm integer;
alter table device add column if not exists tkstatus_audiblealertingbusy integer;
alter table device add column if not exists tkstatus_audiblealertingidle integer;
alter table device add column if not exists tkstatus_builtinbridge integer not null default 2;
alter table device add column if not exists tkstatus_devicemobilitymode integer;
alter table device add column if not exists tkstatus_joinacrosslines integer;
alter table device add column if not exists tkstatus_mlppindicationstatus integer not null default 0;
alter table device add column if not exists tkstatus_requirepkiauthforhttps integer;
alter table device add column if not exists tkstatus_usetrustedrelaypoint integer not null default 2;
alter table device add column if not exists tktrustreceivedidentity integer;
alter table device add column if not exists tkuserlocale integer;
alter table device add column if not exists transmitutf8 boolean not null default false;
alter table device add column if not exists unattended_port boolean not null default false;
alter table device add column if not exists unit integer not null default 0;
alter table device add column if not exists unknownprefix varchar(16);
alter table device add column if not exists unknownstripdigits integer;
alter table device add column if not exists upgradefinishtime varchar(50);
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
alter table device add column if not exists versionstamp varchar(47);
alter table device add column if not exists xml text;
alter table devicepool add column if not exists name varchar(50);
-- type tables: typemodel typeclass typeproduct typedeviceprotocol typeprotocolside typeproductconfig typesupportsfeature
alter table typemodel add column if not exists tkclass integer;
alter table typemodel add column if not exists tkrisclass integer;
alter table typeproduct add column if not exists tkmodel integer;
alter table typeproduct add column if not exists showindropdown boolean not null default false;
-- Last registration of each device (the phone find/list shows last seen, last active, last node).
create table if not exists registrationdynamic (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    lastseen           integer not null default 0,
    lastactive         integer not null default 0,
    lastknownucm       varchar(50) default ''
);
-- Endpoints of MGCP gateways (the phone find/list shows a phone's gateway).
create table if not exists mgcpdevicemember (
    pkid               varchar(36) primary key,
    fkmgcp             varchar(36) not null,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade
);

-- The product specific settings of devices and profiles: the display instance of each product (a
-- scratch row by name) with its rules (scratch rows mapped by XMLDisplayInstanceRuleMap).
create table if not exists xmldisplayinstancerulemap (
    pkid                       varchar(36) primary key,
    fkscratch_displayinstance  varchar(36) not null,
    fkscratch_rule             varchar(36) not null
);

-- Common phone profiles (CommonPhoneConfigFormHandler writes the form's fields by name; its product
-- specific settings are the XML of the profile's commonphoneconfigxml row).
alter table commonphoneconfig add column if not exists name varchar(50);
alter table commonphoneconfig add column if not exists description varchar(128) default '';
alter table commonphoneconfig add column if not exists zzunlockpassword varchar(15);
alter table commonphoneconfig add column if not exists zzbackgroundimageaccess boolean not null default false;
alter table commonphoneconfig add column if not exists isstandard boolean not null default false;
alter table commonphoneconfig add column if not exists tkdndoption integer;
alter table commonphoneconfig add column if not exists tkringsetting_dnd integer;
alter table commonphoneconfig add column if not exists tkphonepersonalization integer;
alter table commonphoneconfig add column if not exists tkstatus_alwaysuseprimeline integer;
alter table commonphoneconfig add column if not exists tkstatus_alwaysuseprimelineforvm integer;
alter table commonphoneconfig add column if not exists tkphoneservicedisplay integer;
alter table commonphoneconfig add column if not exists sshuserid varchar(50);
alter table commonphoneconfig add column if not exists sshpassword varchar(255);
alter table commonphoneconfig add column if not exists fkvpngroup varchar(36);
alter table commonphoneconfig add column if not exists fkvpnprofile varchar(36);
alter table commonphoneconfig add column if not exists fkfeaturecontrolpolicy varchar(36);
alter table commonphoneconfig add column if not exists fkwifihotspotprofile varchar(36);
create table if not exists commonphoneconfigxml (
    pkid                 varchar(36) primary key,
    fkcommonphoneconfig  varchar(36) not null references commonphoneconfig(pkid) on delete cascade,
    xml                  text default ''
);
-- Secure settings by name (the phone page reads NativeEmergencyCallHandling).
alter table secureconfig add column if not exists name varchar(50);
alter table secureconfig add column if not exists value varchar(255);
-- The product catalogue the phone and profile pages read: each product's model, device name
-- format and ports, each model's class, and the product's configurations (ProductCapabilities:
-- tkproductconfig 7 its device protocols, 18 its protocol sides; the first is the default).
create table if not exists productcapabilities (
    pkid               varchar(36) primary key,
    tkproduct          integer not null,
    tkproductconfig    integer not null,
    enumvalue          integer not null
);
alter table productsupportsfeature add column if not exists enum integer;
alter table typeproduct add column if not exists maxports integer not null default 0;
alter table typeproduct add column if not exists devicenameformat varchar(100) default '';
alter table typeproduct add column if not exists devicenamestring varchar(100) default '';
-- A phone the phone and profile pages can add, by its constants' names: the Cisco 7941 (product
-- 115, model 115, class phone), SCCP (station, 0) or SIP (11), user side (1).
update typeproduct set tkmodel = 115, showindropdown = true, maxports = 2, devicenameformat = '[A-F0-9]{12}', devicenamestring = 'SEP[mac]'
    where enum = 115 and tkmodel is null;
update typemodel set tkclass = 1 where enum = 115 and tkclass is null;
insert into productcapabilities (pkid, tkproduct, tkproductconfig, enumvalue)
    select 'd3e6a1b0-7c42-4b9e-8f15-' || lpad(v.p::text, 6, '0') || lpad(v.c::text, 2, '0') || lpad(v.e::text, 4, '0'), v.p, v.c, v.e
    from (values (115, 7, 0), (115, 7, 11), (115, 18, 1)) as v (p, c, e)
    where not exists (select 1 from productcapabilities pc where pc.tkproduct = v.p and pc.tkproductconfig = v.c and pc.enumvalue = v.e);

-- Enterprise parameters the phone page reads (service 11): days a certificate operation of a new
-- phone has to finish (CAPFOperationDuration, the upgrade finish date of the page).
insert into processconfigdefaults (pkid, tkservice, paramname, paramvalue)
    select 'c0a8f1d2-5e6b-4c3d-9a1b-000000000001', 11, 'CAPFOperationDuration', '10'
    where not exists (select 1 from processconfigdefaults where tkservice = 11 and paramname = 'CAPFOperationDuration');

-- Expansion modules of a phone or profile (model and load of module 1, 2, 3).
create table if not exists deviceaddonmodulemap (
    pkid                    varchar(36) primary key,
    fkdevice                varchar(36) not null references device(pkid) on delete cascade,
    tkmodel                 integer not null,
    moduleindex             integer not null,
    specialloadinformation  varchar(50) default ''
);
-- Run-time state of a device that its pages show and set: call info privacy, hunt group logout,
-- do not disturb, extension mobility logins (local and across clusters).
create table if not exists deviceprivacydynamic (
    pkid                     varchar(36) primary key,
    fkdevice                 varchar(36) not null references device(pkid) on delete cascade,
    tkstatus_callinfoprivate integer not null default 2
);
create table if not exists devicehlogdynamic (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    hlog               boolean not null default true
);
create table if not exists dnddynamic (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    dndstatus          boolean not null default false
);
create table if not exists extensionmobilitydynamic (
    pkid                          varchar(36) primary key,
    fkdevice                      varchar(36) not null references device(pkid) on delete cascade,
    fkdevice_currentloginprofile  varchar(36),
    fkenduser                     varchar(36),
    logintime                     integer not null default 0,
    loginduration                 integer not null default 0
);
create table if not exists emremotedynamic (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    logintime          integer not null default 0,
    remoteclusterid    varchar(50) default '',
    remoteuserid       varchar(132) default ''
);
-- Remote destinations of a phone (the phone page shows the preferred one).
create table if not exists remotedestination (
    pkid               varchar(36) primary key,
    fkdevice_ctird     varchar(36)
);
create table if not exists remotedestinationdynamic (
    pkid                  varchar(36) primary key,
    fkremotedestination   varchar(36) not null references remotedestination(pkid) on delete cascade,
    destination           varchar(50) default '',
    ispreferredrd         boolean not null default false
);

-- Informix's nvl of a text and a number, as the phone page counts expansion modules
-- (nvl(max(param), 2) over the text column productsupportsfeature.param).
create or replace function nvl(text, integer) returns text language sql immutable as $$ select coalesce($1, $2::text) $$;
-- Informix compares a text column with a number by converting one to the other, as the phone
-- page's SQL does (productsupportsfeature.tksupportsfeature IN (select param ...)); the same
-- operators as the system pages need.
create or replace function ccm_text_eq_int(text, integer) returns boolean language sql immutable as $$ select $1 = $2::text $$;
create or replace function ccm_int_eq_text(integer, text) returns boolean language sql immutable as $$ select $1::text = $2 $$;
do $$ begin create operator = (leftarg = text, rightarg = integer, function = ccm_text_eq_int); exception when duplicate_function then null; end $$;
do $$ begin create operator = (leftarg = integer, rightarg = text, function = ccm_int_eq_text); exception when duplicate_function then null; end $$;

-- Phone button templates (PhoneTemplateFormHandler writes the template's fields by name and each
-- of its buttons, PhoneButtonForm, into phonebutton); the features a model and protocol offer.
create table if not exists phonetemplate (
    pkid               varchar(36) primary key,
    name               varchar(100) not null,
    numofbuttons       integer not null default 0,
    usermodifiable     boolean not null default false,
    tkmodel            integer,
    tkdeviceprotocol   integer
);
create table if not exists phonebutton (
    pkid               varchar(36) primary key,
    fkphonetemplate    varchar(36) not null references phonetemplate(pkid) on delete cascade,
    buttonnum          integer not null,
    tkfeature          integer,
    label              varchar(50) default '',
    paramn1            integer,
    paramn2            integer,
    paramt1            varchar(100) default '',
    paramt2            varchar(100) default '',
    isfixedfeature     boolean not null default false
);
create table if not exists modelfeaturemap (
    pkid               varchar(36) primary key,
    tkmodel            integer not null,
    tkdeviceprotocol   integer not null,
    tkfeature          integer not null
);
-- type tables: typefeature typelicenseunit
alter table typefeature add column if not exists allowmultiple boolean not null default false;
-- License units of products (the phone page offers expansion modules when its product's unit has adjunct units).
alter table typelicenseunit add column if not exists adjunctunits integer not null default 0;

-- Lines of a phone or profile (the button pages list a device's directory numbers in index order).
alter table devicenumplanmap add column if not exists fkdevice varchar(36);
alter table devicenumplanmap add column if not exists fknumplan varchar(36);
alter table devicenumplanmap add column if not exists numplanindex integer default 0;
alter table devicenumplanmap add column if not exists tkpartitionusage integer;
alter table numplan add column if not exists dnorpattern varchar(50);
alter table numplan add column if not exists fkroutepartition varchar(36);
alter table numplan add column if not exists tkpatternusage integer;

-- The product specific settings of a device: its XML and JSON (the same table and procedures as
-- the media pages'); the phone page also reads the XML of its 4k table directly.
create table if not exists devicexml (
    fkdevice           varchar(36) primary key references device(pkid) on delete cascade,
    xml                text default ''
);
create table if not exists devicejson (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    data               text default ''
);
-- dbWriteDeviceXML(device, text[, 't' when the text is the device's JSON]) keeps one row a device;
-- dbReadDeviceXML(device) gives the device's XML.
create or replace procedure dbwritedevicexml(p_fkdevice varchar, p_data text, p_json varchar default 'f') language plpgsql as $$ begin if p_json = 't' then delete from devicejson where fkdevice = p_fkdevice; insert into devicejson (pkid, fkdevice, data) values (gen_random_uuid()::varchar, p_fkdevice, p_data); else delete from devicexml where fkdevice = p_fkdevice; insert into devicexml (fkdevice, xml) values (p_fkdevice, p_data); end if; end $$;
create or replace procedure dbreaddevicexml(inout p_xml text) language plpgsql as $$ begin select xml into p_xml from devicexml where fkdevice = p_xml; end $$;
create table if not exists devicexml4k (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    xml                text default ''
);

-- Defaults of the fields of a new phone (BaseFormHandler.initDefaults sets them on the add form from
-- the data dictionary): no certificate operation pending.
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + 1, 'device'
    where not exists (select 1 from typetableinfo ti where ti.tablename = 'device');
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + row_number() over (order by v.f), ti.enum, v.f, v.d
    from (values
        ('tkcertificateoperation', '1')
    ) as v (f, d)
    join typetableinfo ti on ti.tablename = 'device'
    where not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = v.f);

-- Users of a device (the phone page keeps its digest user, association 3).
alter table enduserdevicemap add column if not exists fkdevice varchar(36);
alter table enduserdevicemap add column if not exists fkenduser varchar(36);
alter table enduserdevicemap add column if not exists tkuserassociation integer;

-- Activation codes of phones (the phone page and find/list show a code's expiry).
create table if not exists activationcode (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    codeupper          varchar(50) default '',
    codelower          varchar(50) default '',
    expiretime         integer not null default 0
);

-- Common device profiles (no form handler of their own: the generic one writes the form's fields by name).
alter table commondeviceconfig add column if not exists calreference integer default -1;
alter table commondeviceconfig add column if not exists fkmlppdomain varchar(36);
alter table commondeviceconfig add column if not exists fksoftkeytemplate varchar(36);
alter table commondeviceconfig add column if not exists holdpartynetworkholdmohaudiosourceid integer;
alter table commondeviceconfig add column if not exists holdpartyuserholdmohaudiosourceid integer;
alter table commondeviceconfig add column if not exists name varchar(50);
alter table commondeviceconfig add column if not exists tkcalmode integer;
alter table commondeviceconfig add column if not exists tkipaddressingmode integer;
alter table commondeviceconfig add column if not exists tkipaddressingmodeprefcontrol integer;
alter table commondeviceconfig add column if not exists tkpreemption integer;
alter table commondeviceconfig add column if not exists tkstatus_allowipv6autoconfigforphones integer;
alter table commondeviceconfig add column if not exists tkstatus_allowipv6duplicateaddressdetection integer;
alter table commondeviceconfig add column if not exists tkstatus_ipv6acceptredirectmessages integer;
alter table commondeviceconfig add column if not exists tkstatus_ipv6replymulticastechorequest integer;
alter table commondeviceconfig add column if not exists tkstatus_mlppindicationstatus integer;
alter table commondeviceconfig add column if not exists tkstatus_viprenabled boolean not null default false;
alter table commondeviceconfig add column if not exists tkuserlocale integer;
alter table commondeviceconfig add column if not exists usetrustedrelaypoint boolean not null default false;

-- Feature control policies (FeatureControlPolicyFormHandler: name, description and the clause of
-- the features it overrides, "enum:setting;..."); the features and their defaults.
create table if not exists featurecontrolpolicy (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    clause             varchar(1024) default ''
);
-- type tables: typefeaturecontrol
alter table typefeaturecontrol add column if not exists isenabledbydefault boolean not null default true;

-- Softkey templates (SoftkeyTemplateFormHandler writes name, description and the standard template
-- it is based on), the default template, the applications a template offers, and each template's
-- softkeys per call state in position order (SoftkeyLayoutFormHandler, SoftkeySetForm).
alter table softkeytemplate add column if not exists name varchar(50);
alter table softkeytemplate add column if not exists description varchar(128) default '';
alter table softkeytemplate add column if not exists iksoftkeytemplate_base varchar(36);
create table if not exists softkeytemplatedefault (
    pkid               varchar(36) primary key,
    fksoftkeytemplate  varchar(36)
);
create table if not exists softkeytemplateservicemap (
    pkid               varchar(36) primary key,
    fksoftkeytemplate  varchar(36) not null references softkeytemplate(pkid) on delete cascade,
    tkservice          integer not null
);
create table if not exists softkeyset (
    pkid               varchar(36) primary key,
    fksoftkeytemplate  varchar(36) not null references softkeytemplate(pkid) on delete cascade,
    tkcallstate        integer not null,
    tksoftkey          integer not null,
    positionid         integer not null default 0
);
-- type tables: typesoftkey typeservice typecallstate
alter table typesoftkey add column if not exists englishlabel varchar(50) default '';
alter table typesoftkey add column if not exists mandatorymask integer not null default 0;
alter table typesoftkey add column if not exists validationmask integer not null default 0;
alter table typesoftkey add column if not exists tkservice integer;
-- Informix's compare_bitmask(2, n, mask): whether bit n of the mask is set (1) or not (0), as the
-- softkey layout page selects the softkeys of a call state.
create or replace function compare_bitmask(integer, integer, integer) returns integer language sql immutable as $$ select case when ($3 & (power($1, $2))::integer) <> 0 then 1 else 0 end $$;

-- Universal line templates are rows of numplan with pattern usage 11 (the find/list searches their
-- pattern and description).
alter table numplan add column if not exists description varchar(50);

-- Wi-Fi hotspot profiles and wireless LAN profiles (their form handlers write the forms' fields by name,
-- the key encrypted in passwordreverse); groups of wireless LAN profiles and their members in order.
create table if not exists wifihotspotprofile (
    pkid               varchar(36) primary key,
    authserver         varchar(255) default '',
    authserverport     integer,
    description        varchar(128) default '',
    name               varchar(50) not null,
    passdescription    varchar(255) default '',
    passwordreverse    varchar(1024) default '',
    ssidprefix         varchar(32) default '',
    tkhotspotauthenticationmethod integer,
    tkwififrequency    integer,
    tkwlanprofilechanges integer
);
create table if not exists wirelesslanprofile (
    pkid               varchar(36) primary key,
    description        varchar(128) default '',
    fknetworkaccessprofile varchar(36),
    name               varchar(50) not null,
    passdescription    varchar(255) default '',
    passwordreverse    varchar(1024) default '',
    ssid               varchar(32) default '',
    tkwifiusercertificate integer,
    tkwifiauthenticationmethod integer,
    tkwififrequency    integer,
    tkwlanprofilechanges integer,
    userid             varchar(64) default ''
);
create table if not exists wirelesslanprofilegroup (
    pkid               varchar(36) primary key,
    description        varchar(128) default '',
    name               varchar(50) not null
);
create table if not exists wirelesslanprofilegroupmember (
    pkid                      varchar(36) primary key,
    fkwirelesslanprofilegroup varchar(36) not null references wirelesslanprofilegroup(pkid) on delete cascade,
    fkwirelesslanprofile      varchar(36) not null references wirelesslanprofile(pkid) on delete cascade,
    sortorder                 integer not null default 0
);
-- type tables: typehotspotauthenticationmethod typewififrequency typewlanprofilechanges typewifiauthenticationmethod typewifiusercertificate

-- Defaults of a new phone button template's fields (data dictionary): a template made on the page
-- is one the user may change.
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + 1, 'phonetemplate'
    where not exists (select 1 from typetableinfo ti where ti.tablename = 'phonetemplate');
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + row_number() over (order by v.f), ti.enum, v.f, v.d
    from (values
        ('usermodifiable', 'TRUE')
    ) as v (f, d)
    join typetableinfo ti on ti.tablename = 'phonetemplate'
    where not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = v.f);

-- Phone security profiles (PhoneSecurityProfileFormHandler writes the form's fields by name; the SIP and
-- SCCP lists are the profiles of their security policy).
alter table securityprofile add column if not exists description varchar(128) default '';
alter table securityprofile add column if not exists digestauthall boolean not null default false;
alter table securityprofile add column if not exists excludedigestcredflag boolean not null default false;
alter table securityprofile add column if not exists incomingport integer;
alter table securityprofile add column if not exists isstandard boolean not null default false;
alter table securityprofile add column if not exists name varchar(50);
alter table securityprofile add column if not exists noncepolicytime integer;
alter table securityprofile add column if not exists tftpencryptedflag boolean not null default false;
alter table securityprofile add column if not exists tkdeviceprotocol integer;
alter table securityprofile add column if not exists tkeckeysize integer;
alter table securityprofile add column if not exists tkkeyorder integer;
alter table securityprofile add column if not exists tkauthenticationmode integer;
alter table securityprofile add column if not exists tkdevicesecuritymode integer;
alter table securityprofile add column if not exists tkkeysize integer;
alter table securityprofile add column if not exists tkmodel integer;
alter table securityprofile add column if not exists tksecuritypolicy integer;
alter table securityprofile add column if not exists tktransport integer;
alter table securityprofile add column if not exists tktransport_out integer;

-- IP phone services (PhoneServicesFormHandler writes the form's fields by name), their parameters,
-- the services phones subscribe to (with the URL button index and label of a service URL button)
-- and the values of a subscription's parameters.
create table if not exists telecasterservice (
    pkid                   varchar(36) primary key,
    name                   varchar(100) not null,
    nameascii              varchar(100) default '',
    description            varchar(128) default '',
    urltemplate            varchar(1024) default '',
    secureurltemplate      varchar(1024) default '',
    tkphoneservicecategory integer,
    tkphoneservice         integer,
    vendor                 varchar(64) default '',
    version                varchar(64) default '',
    enabled                boolean not null default false,
    enterprisesubscription boolean not null default false,
    priority               integer,
    isstandard             boolean not null default false
);
create table if not exists telecasterserviceparameter (
    pkid                   varchar(36) primary key,
    fktelecasterservice    varchar(36) not null references telecasterservice(pkid) on delete cascade,
    name                   varchar(50) not null,
    displayname            varchar(100) default '',
    description            varchar(128) default '',
    defaultvalue           varchar(255) default '',
    hidden                 boolean not null default false,
    required               boolean not null default false
);
create table if not exists telecastersubscribedservice (
    pkid                   varchar(36) primary key,
    fkdevice               varchar(36) not null references device(pkid) on delete cascade,
    fktelecasterservice    varchar(36) references telecasterservice(pkid) on delete cascade,
    servicename            varchar(100) default '',
    servicenameascii       varchar(100) default '',
    serviceurl             varchar(1024) default '',
    secureserviceurl       varchar(1024) default '',
    urlbuttonindex         integer not null default 0,
    urllabel               varchar(50) default '',
    urllabelascii          varchar(50) default ''
);
create table if not exists telecastersubscribedparameter (
    pkid                          varchar(36) primary key,
    fktelecastersubscribedservice varchar(36) not null references telecastersubscribedservice(pkid) on delete cascade,
    fktelecasterserviceparameter  varchar(36) not null references telecasterserviceparameter(pkid) on delete cascade,
    value                         varchar(255) default ''
);
-- type tables: typephoneservicecategory typephoneservice

-- Extension mobility across clusters: the visiting device's name and security mode, and the device
-- pool a mobile device takes (the remote login find/list reads them).
create table if not exists emccdynamic (
    pkid                 varchar(36) primary key,
    fkdevice             varchar(36) not null references device(pkid) on delete cascade,
    devicename           varchar(129) default '',
    tkdevicesecuritymode integer
);
create table if not exists devicemobilitydynamic (
    pkid                          varchar(36) primary key,
    fkdevice                      varchar(36) not null references device(pkid) on delete cascade,
    fkdevicepool_devicemobility   varchar(36)
);
-- type tables: typedevicesecuritymode

-- Device defaults per model (load, inactive load, device pool, phone button template, protocol) and
-- the models the device defaults and firmware load pages list.
create table if not exists defaults (
    pkid                    varchar(36) primary key,
    tkmodel                 integer not null,
    tkdeviceprotocol        integer,
    loadinformation         varchar(50) default '',
    inactiveloadinformation varchar(50) default '',
    fkdevicepool            varchar(36),
    fkphonetemplate         varchar(36)
);
alter table typemodel add column if not exists showindevicedefaults boolean not null default false;
-- The enterprise phone configuration: one row holding its product specific XML.
create table if not exists enterprisephoneconfigxml (
    pkid               varchar(36) primary key,
    xml                text default ''
);

-- Switches and access points the phones register through (active or deactivated; the phones'
-- registrations name their location), and the servers the access points are discovered from with
-- their SNMP settings and synchronisation schedule.
create table if not exists infrastructuredevice (
    pkid               varchar(36) primary key,
    name               varchar(100) not null,
    bssidwithmask      varchar(50) default '',
    ipv4address        varchar(15) default '',
    waplocation        varchar(100) default '',
    isactive           boolean not null default true,
    datetimestamp      bigint not null default 0
);
alter table registrationdynamic add column if not exists locationdetails varchar(36);
create table if not exists apdiscoveryserver (
    pkid                         varchar(36) primary key,
    name                         varchar(100) not null,
    description                  varchar(128) default '',
    tksnmpversion                integer,
    useridorcommunitystring      varchar(100) default '',
    password                     varchar(255) default '',
    tksnmpauthenticationprotocol integer,
    tksnmpprivacyprotocol        integer,
    snmpprivacypassword          varchar(255) default '',
    syncnow                      boolean not null default false,
    tksyncstatus                 integer,
    lastsynctime                 varchar(50) default ''
);
create table if not exists apdiscoveryschedule (
    pkid                 varchar(36) primary key,
    fkapdiscoveryserver  varchar(36) not null references apdiscoveryserver(pkid) on delete cascade,
    nextsynctime         bigint not null default 0,
    intervalvalue        integer not null default 0,
    tkscheduleunit       integer
);
-- type tables: typesyncstatus typesnmpversion typesnmpauthenticationprotocol typesnmpprivacyprotocol typescheduleunit

-- DeleteTelecasterService(service): deletes an IP phone service with its parameters and the
-- subscriptions to it (the phone service page's delete).
create or replace procedure deletetelecasterservice(p_pkid varchar) language sql as $$ delete from telecasterservice where pkid = p_pkid $$;

-- Headset templates (the find/list lists their name, description and whether standard; the
-- template's settings are its JSON data).
create table if not exists headsettemplate (
    pkid               varchar(36) primary key,
    name               varchar(100) not null,
    description        varchar(128) default '',
    isstandard         boolean not null default false,
    data               text default ''
);

-- Certificate operation and status of a phone (the phone find/list joins them).
-- type tables: typecertificateoperation typecertificatestatus

-- Calling search spaces by name (the phone find/list joins a phone's).
alter table callingsearchspace add column if not exists name varchar(50);

-- The locally significant certificate of a phone (the phone find/list shows its expiry and issuer).
alter table device add column if not exists lscvaliduntil integer not null default 0;
alter table device add column if not exists lscissuername varchar(128) default '';
alter table device add column if not exists lscissuervaliduntil integer not null default 0;

-- Speed dials, busy lamp field speed dials and busy lamp field directed call parks of a phone or
-- profile, by button index, with their label.
create table if not exists speeddial (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    speeddialindex     integer not null,
    speeddialnumber    varchar(255) default '',
    label              varchar(50) default '',
    labelascii         varchar(50) default ''
);
create table if not exists blfspeeddial (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    blfindex           integer not null,
    blfdestination     varchar(255) default '',
    fknumplan          varchar(36),
    label              varchar(50) default '',
    labelascii         varchar(50) default '',
    blfsdoptionbitmask integer not null default 0
);
create table if not exists blfdirectedcallpark (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    blfindex           integer not null,
    fknumplan          varchar(36),
    label              varchar(50) default '',
    labelascii         varchar(50) default ''
);

-- Texts of the administration errors the phone pages report (Device.setProduct: the product has no
-- device protocol or protocol side configured for its model).
insert into typeadminerror (enum, name, moniker)
    select 1002, 'The model does not match the class of the device, or its product has no configuration', 'ADMIN_ERROR_MODEL_CLASS_MISMATCH'
    where not exists (select 1 from typeadminerror where enum = 1002);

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

-- (end of group users)

-- Pages of licensing, bulk administration and reports (group licensing, begin)

-- (end of group licensing)
