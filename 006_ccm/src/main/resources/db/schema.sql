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
-- the system node holding the cluster-wide service parameters (the pkid the reports leave out); this
-- machine's node is added by hand (README: its name as `hostname -s`)
insert into processnode (pkid, name, description, nodeid, systemnode, tknodeusage)
    select '00000000-1111-0000-0000-000000000000', 'clusterwide', 'cluster-wide parameters', 1, true, 1
    where not exists (select 1 from processnode where pkid = '00000000-1111-0000-0000-000000000000');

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
alter table processconfig add column if not exists primarydata boolean not null default false;

-- Name/value pairs kept across restarts (upgrade state and the like).
create table if not exists scratch (
    pkid               varchar(36) primary key,
    name               varchar(100) not null,
    content            varchar(4000) default ''
);
-- the emergency notifications wizard marks the rows it keeps read-only ('t')
alter table scratch add column if not exists readonly boolean not null default false;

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
-- The report sources read their title and description (and, for the report descriptions,
-- symptom and remedy) from grtsource, and the SAML SSO status the nodes' SSO mode.
alter table grtsource add column if not exists name varchar(100);
alter table grtsource add column if not exists description varchar(255);
alter table grtsource add column if not exists symptom varchar(255);
alter table grtsource add column if not exists remedy varchar(255);
alter table processnode add column if not exists tkssomode integer not null default 0;
-- Single sign-on is enabled cluster-wide when every server of the cluster is in SAML mode (2).
create or replace function getssoclusterwidestatus() returns boolean language sql stable as $$
    select coalesce(bool_and(tkssomode = 2), false) from processnode where not systemnode $$;

-- One standard report for each report source class the report generator can run (a class of
-- com.cisco.ccm.common.reports and its generateReport(Object)), named as its source; the
-- source parameter is what the sources that take one parse (their criteria, or for the
-- presence source its <source title comments type> element).
insert into grtsource (pkid, javaobj, javamethod, name, description)
    select md5('grtsource ' || v.javaobj)::uuid::varchar, v.javaobj, 'generateReport', v.name, v.description
    from (values
    ('ActiveServicesSource', 'Active Services', 'The status of the services on each server of the cluster.'),
    ('CUCMGatewaySource', 'Gateway Security Profiles', 'MGCP gateways whose endpoints use more than one security profile.'),
    ('CUCMVersionSource', 'Unified CM Version', 'The version each installed server reports, and whether the servers of one type agree.'),
    ('CUPConfigurationSource', 'Presence Configuration', 'Presence users: synchronised users, enabled features, signed-in clients and contact list limits.'),
    ('ClusterNameSource', 'Cluster Name', 'The cluster ID of the cluster.'),
    ('ComponentVersionSource', 'Component Versions', 'The installed component versions of each node, compared across the cluster.'),
    ('DBAccessSource', 'Database Access', 'Whether each server reaches the publisher database and its local database.'),
    ('DBLRPCSource', 'Database Layer RPC', 'The database layer RPC hello of each server.'),
    ('DatabaseCdrListReplSource', 'Database Replicates', 'The replicates (cdr list repl) of each server.'),
    ('DatabaseStatusSource', 'Database Status', 'Replication counters, replication servers and templates, and database settings of each server.'),
    ('EMLoggedInUsersSource', 'Extension Mobility Logged In Users', 'Phones with a user logged in through extension mobility, and the users.'),
    ('EMSummarySource', 'Extension Mobility Summary', 'How many phones have a user logged in and how many allow extension mobility.'),
    ('ExtMobilityDataSource', 'Extension Mobility Data', 'Users logged in through extension mobility, locally or in another cluster.'),
    ('FeatureDescriptionSource', 'Phone Feature Descriptions', 'The phone features and their descriptions.'),
    ('HWInventorySource', 'Hardware Inventory', 'The hardware of each installed server.'),
    ('HostsSource', 'Hosts Files', 'The hosts file of each installed server, and whether they match.'),
    ('MismatchListSource', 'Phone Configuration Mismatch', 'Phones whose configuration version differs from the one they last reported.'),
    ('MismatchLoadIdSource', 'Phone Load Mismatch', 'Registered phones whose active load differs from the configured one.'),
    ('ModelCategorySource', 'Phone Model Categories', 'The phone models and their categories.'),
    ('NameResolutionSource', 'Name Resolution', 'How each server resolves the names of the installed servers.'),
    ('ODBCINISource', 'ODBC Data Sources', 'The odbc.ini file of each server.'),
    ('ODBCINSTINISource', 'ODBC Drivers', 'The odbcinst.ini file of each server.'),
    ('ONCONFIGCCMSource', 'Database Server Configuration', 'The database server configuration file (onconfig.ccm) of each server.'),
    ('OSVersionSource', 'OS Version', 'The operating system version of each installed server, and whether they match.'),
    ('PhoneCountSource', 'Registered Phones', 'The phones registered with each call processing node.'),
    ('PhoneFeaturesSource', 'Phone Features', 'The features each phone product supports, by protocol.'),
    ('PhoneLocaleInstallersSource', 'Phone Locale Installers', 'The locale installers of each server.'),
    ('ProvisionedServersSource', 'Provisioned Servers', 'The servers provisioned in the cluster and whether they are installed.'),
    ('RHostsSource', 'Remote Hosts Files', 'The rhosts file of each installed server, and whether they are equivalent.'),
    ('ReportDescriptionsSource', 'Report Descriptions', 'The standard reports and the information groups they are made of.'),
    ('SAMLSSOStatusSource', 'SAML SSO Status', 'The SAML single sign-on status of each node of the cluster.'),
    ('SERVICESSource', 'Services Files', 'The database section of the services file of each server.'),
    ('SQLHostsSource', 'Database Hosts Files', 'The sqlhosts file of each server.'),
    ('ServerConnectivitySource', 'Server Connectivity', 'Whether the servers of the cluster are reachable.'),
    ('ShowTechSource', 'Database Show Tech', 'The database show tech output of each server.'),
    ('TimeAndDelaySource', 'Time and Delay', 'Whether the clocks of the servers agree, and the round trip time between them.'),
    ('TraceSql', 'Trace Settings', 'The trace settings of the services of each node.'),
    ('UtilsNetworkSource', 'Network Connectivity Test', 'The network connectivity test results of each server.')
    ) as v (javaobj, name, description)
    where not exists (select 1 from grtsource s where s.javaobj = v.javaobj);
insert into grtreport (pkid, name, description, isstandard)
    select md5('grtreport ' || s.javaobj)::uuid::varchar, s.name, s.description, true
    from grtsource s
    where s.pkid = md5('grtsource ' || s.javaobj)::uuid::varchar
    and not exists (select 1 from grtreport r where r.name = s.name);
insert into grtreportsourcemap (pkid, fkgrtreport, fkgrtsource, sourceparam, priority)
    select md5('grtreportsourcemap ' || v.javaobj)::uuid::varchar, r.pkid, s.pkid, v.sourceparam, 1
    from (values
    ('ActiveServicesSource', null),
    ('CUCMGatewaySource', null),
    ('CUCMVersionSource', null),
    ('CUPConfigurationSource', '<source title="Presence configuration counts" comments="" type="configcounts"/>'),
    ('ClusterNameSource', null),
    ('ComponentVersionSource', null),
    ('DBAccessSource', null),
    ('DBLRPCSource', null),
    ('DatabaseCdrListReplSource', null),
    ('DatabaseStatusSource', null),
    ('EMLoggedInUsersSource', null),
    ('EMSummarySource', null),
    ('ExtMobilityDataSource', null),
    ('FeatureDescriptionSource', null),
    ('HWInventorySource', null),
    ('HostsSource', null),
    ('MismatchListSource', 'All,yes'),
    ('MismatchLoadIdSource', null),
    ('ModelCategorySource', 'All,All'),
    ('NameResolutionSource', null),
    ('ODBCINISource', null),
    ('ODBCINSTINISource', null),
    ('ONCONFIGCCMSource', null),
    ('OSVersionSource', null),
    ('PhoneCountSource', null),
    ('PhoneFeaturesSource', 'All,All'),
    ('PhoneLocaleInstallersSource', null),
    ('ProvisionedServersSource', null),
    ('RHostsSource', null),
    ('ReportDescriptionsSource', null),
    ('SAMLSSOStatusSource', null),
    ('SERVICESSource', null),
    ('SQLHostsSource', null),
    ('ServerConnectivitySource', null),
    ('ShowTechSource', null),
    ('TimeAndDelaySource', null),
    ('TraceSql', null),
    ('UtilsNetworkSource', null)
    ) as v (javaobj, sourceparam), grtsource s, grtreport r
    where s.javaobj = v.javaobj and r.pkid = md5('grtreport ' || v.javaobj)::uuid::varchar
    and not exists (select 1 from grtreportsourcemap m where m.fkgrtreport = r.pkid and m.fkgrtsource = s.pkid);

-- Functions of the Informix database the SQL of the code calls.
create or replace function my_lower(text) returns text language sql immutable as $$ select lower($1) $$;
create or replace function nvl(anyelement, anyelement) returns anyelement language sql immutable as $$ select coalesce($1, $2) $$;
-- How many devices a change of the record (pkid, table) makes reset; this schema holds
-- no devices yet, so no change resets any.
create or replace function dblmultipledeviceresetcount(varchar, varchar) returns integer language sql stable as $$ select 0 $$;
-- The reset, restart (type 2) or apply config (3) of a device (pkid, type), of the devices of a
-- record (pkid, table, type) and of the music on hold servers: the database's request to the call
-- processing service, which resets the devices. No such service runs here: stand-ins that answer
-- true (request sent), as their callers read it; the procedure is the form a call with a numeric
-- type (execute procedure) reaches.
create or replace function dbldevicereset(varchar, varchar) returns boolean language sql stable as $$ select true $$;
create or replace function dblmultipledevicereset(varchar, varchar, varchar) returns boolean language sql stable as $$ select true $$;
create or replace procedure dblmultipledevicereset(varchar, varchar, integer, inout result boolean default null) language sql as $$ select true $$;
create or replace function dblmohdevicereset() returns boolean language sql stable as $$ select true $$;
-- Change notification to the running services, held off while a service parameter's save
-- rewrites many rows: no service runs here to be notified, so these stand-ins do nothing.
create or replace procedure disablesessionnotify() language sql as $$ $$;
create or replace procedure enablesessionnotify() language sql as $$ $$;

-- Informix's long varchar type, used in casts (name::lvarchar) of the given SQL.
do $$ begin create domain lvarchar as text; exception when duplicate_object then null; end $$;

-- Error texts by number (database errors and administration errors).
create table if not exists typedberrors (
    enum               integer primary key,
    name               varchar(1024) not null default '',
    moniker            varchar(100) not null default ''
);
-- the results and errors of the intercluster service checks (EMCCIntegrityCheck, the validate services
-- page: TypeDbErrors' SUCCESS, FAILURE and EMCC_*_ERROR)
insert into typedberrors (enum, name, moniker)
    select v.* from (values (0, 'Success', 'SUCCESS'), (-1, 'Failure', 'FAILURE'),
        (392, 'The PSTN access service is activated without a SIP trunk', 'EMCC_PSTN_ACCESS_ERROR'),
        (393, 'No default TFTP server is set for extension mobility cross cluster', 'EMCC_DEFAULT_TFTP_ERROR'),
        (394, 'No geolocation filter is set for extension mobility cross cluster', 'EMCC_GEOLOCATION_FILTER_ERROR'),
        (395, 'No default server is set for extension mobility cross cluster', 'EMCC_DEFAULT_SERVER_ERROR'),
        (396, 'No extension mobility cross cluster base device is configured', 'EMCC_BASE_DEVICE_ERROR'),
        (397, 'The ClusterID enterprise parameter is empty or names a remote cluster', 'EMCC_CLUSTER_ID_ERROR')) v (enum, name, moniker)
    where not exists (select 1 from typedberrors t where t.enum = v.enum);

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

-- Dependency records (whousesme, whousesmedetail): the rows of other tables whose key column points
-- at a row, a column named fk<table> or fk<table>_<role> (devicepool.fkregion, regionmatrix.fkregion_a),
-- counted. GetDependentRecordCountsByTable(table, pkid): a row per table and column that holds the key,
-- with the number of rows; getTableDependentCountsByGroup(columns, pkid, table, type) those rows of a
-- table by their type (type<type>'s moniker of their tk<type>: device by Class); GetMappedTableDependentCountsByGroup
-- (map table, its column, pkid, other table, the map's column of it, type) the rows of the other table a
-- map table's rows join to the key (devicenumplanmap: a line's devices), by their type where one is given.
-- (the partitions' and calling search spaces' type, PartitionUsage, is read from its type table)
-- type tables: typepartitionusage
create or replace function getdependentrecordcountsbytable(p_table varchar, p_value varchar)
    returns table (tablename varchar, fieldname varchar, referencecount integer, matchvalue varchar)
    language plpgsql stable as $$
declare c record; begin
    for c in select k.table_name::varchar as t, k.column_name::varchar as f from information_schema.columns k
            join information_schema.tables b on b.table_schema = k.table_schema and b.table_name = k.table_name
            where k.table_schema = current_schema() and b.table_type = 'BASE TABLE'
            and (k.column_name = 'fk' || lower(p_table) or k.column_name like 'fk' || lower(p_table) || '\_%')
            order by 1, 2 loop
        execute format('select count(*) from %I where %I::varchar = $1', c.t, c.f) into referencecount using p_value; if referencecount > 0 then
            tablename := c.t; fieldname := c.f; matchvalue := p_value; return next; end if; end loop; end $$;
create or replace function gettabledependentcountsbygroup(p_fk varchar, p_value varchar, p_table varchar, p_category varchar)
    returns table (enum integer, moniker varchar, referencecount integer)
    language plpgsql stable as $$
declare keys text := (select string_agg(format('d.%I::varchar', lower(trim(c))), ',') from unnest(string_to_array(p_fk, ',')) c); begin
    if p_category is null then return query execute format('select null::integer, null::varchar, count(*)::integer from %I d'
            || ' where $1 in (%s) having count(*) > 0', lower(p_table), keys) using p_value; else return query execute format(
            'select t.enum, t.moniker::varchar, count(*)::integer from %I d join %I t on t.enum = d.%I where $1 in (%s) group by t.enum, t.moniker',
            lower(p_table), 'type' || lower(p_category), 'tk' || lower(p_category), keys) using p_value; end if; end $$;
create or replace function getmappedtabledependentcountsbygroup(p_map varchar, p_fk varchar, p_value varchar,
        p_table varchar, p_tablefk varchar, p_category varchar)
    returns table (enum integer, moniker varchar, referencecount integer)
    language plpgsql stable as $$
begin
    if p_category is null then return query execute format('select null::integer, null::varchar, count(*)::integer from %I m'
            || ' join %I d on d.pkid = m.%I where m.%I::varchar = $1 having count(*) > 0',
            lower(p_map), lower(p_table), lower(p_tablefk), lower(p_fk)) using p_value; else return query execute format(
            'select t.enum, t.moniker::varchar, count(*)::integer from %I m join %I d on d.pkid = m.%I'
            || ' join %I t on t.enum = d.%I where m.%I::varchar = $1 group by t.enum, t.moniker', lower(p_map), lower(p_table),
            lower(p_tablefk), 'type' || lower(p_category), 'tk' || lower(p_category), lower(p_fk)) using p_value; end if; end $$;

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
    select 'ad243d17-98b4-4118-8feb-5ff2e1b781ac', 'ccmadmin', true, 1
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
-- Sub-resources the user pages read (AppUserFormHandler: under the application user page 99, UserFormHandler:
-- under the end user page 55): groups and permissions, rank, add new user, password. Page rows an earlier
-- generator numbered onto 1143-1151 move above the highest number first (with their role map rows).
with t as (select enum, enum - 1142 + (select max(enum) from typeresource) as n from typeresource
        where enum between 1143 and 1151 and iktyperesource_parent is null),
    m as (update functionroleresourcemap set tkresource = t.n, pkid = case when pkid = 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c' || t.enum
        then 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c' || t.n else pkid end from t where tkresource = t.enum)
update typeresource r set enum = t.n from t where r.enum = t.enum;
insert into typeresource (enum, name, moniker, tkapplication, iktyperesource_parent)
    select v.enum, v.name, v.moniker, 1, v.parent from (values
    (1143, 'User Groups and Permissions', 'RESOURCE_USER_GROUPS_AND_PERMISSIONS', 55),
    (1144, 'User Rank', 'RESOURCE_USER_RANK', 55),
    (1145, 'Add New User', 'RESOURCE_ADD_NEW_USER', 55),
    (1146, 'User Password', 'RESOURCE_USER_PASSWORD', 55),
    (1147, 'Application User Groups and Permissions', 'RESOURCE_APPLICATION_USER_GROUPS_AND_PERMISSIONS', 99),
    (1148, 'Application User Rank', 'RESOURCE_APPLICATION_USER_RANK', 99),
    (1149, 'Add New Application User', 'RESOURCE_ADD_NEW_APPLICATION_USER', 99),
    (1150, 'Application User Password', 'RESOURCE_APPLICATION_USER_PASSWORD', 99)
    ) as v (enum, name, moniker, parent)
    where not exists (select 1 from typeresource t where t.enum = v.enum);
-- Access rows of the admin pages, one resource a page: written by tools/gen-struts-xml.py (begin)
-- (enum numbers follow the highest one present, above the sub-resources 1143-1151 the code names;
-- a page whose prefix is there already is skipped)
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select (select greatest(max(enum), 1151) from typeresource) + row_number() over (order by v.prefix),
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
    ('basicLicenseDevice', 'Basic License Device', 'RESOURCE_BASIC_LICENSE_DEVICE'),
    ('basicLicenseUser', 'Basic License User', 'RESOURCE_BASIC_LICENSE_USER'),
    ('blfDirectedCallpark', 'BLF Directed Callpark', 'RESOURCE_BLF_DIRECTED_CALLPARK'),
    ('blfDirectedCallparkPhoneRelatedFeatures', 'BLF Directed Callpark Phone Related Features', 'RESOURCE_BLF_DIRECTED_CALLPARK_PHONE_RELATED_FEATURES'),
    ('blfSpeeddial', 'BLF Speeddial', 'RESOURCE_BLF_SPEEDDIAL'),
    ('blfSpeeddialPhoneRelatedFeatures', 'BLF Speeddial Phone Related Features', 'RESOURCE_BLF_SPEEDDIAL_PHONE_RELATED_FEATURES'),
    ('blockedLearnedPattern', 'Blocked Learned Pattern', 'RESOURCE_BLOCKED_LEARNED_PATTERN'),
    ('blockedPattern', 'Blocked Pattern', 'RESOURCE_BLOCKED_PATTERN'),
    ('bulkFileUpload', 'BULK File Upload', 'RESOURCE_BULK_FILE_UPLOAD'),
    ('bulkLineTemplate', 'BULK Line Template', 'RESOURCE_BULK_LINE_TEMPLATE'),
    ('bulkPhoneCreateFormat', 'Bulk Phone Create Format', 'RESOURCE_BULK_PHONE_CREATE_FORMAT'),
    ('bulkPhoneMigrate', 'BULK Phone Migrate', 'RESOURCE_BULK_PHONE_MIGRATE'),
    ('bulkRemoteDestinationProfileCreateFile', 'Bulk Remote Destination Profile Create File', 'RESOURCE_BULK_REMOTE_DESTINATION_PROFILE_CREATE_FILE'),
    ('bulkUdpCreateFormat', 'Bulk Udp Create Format', 'RESOURCE_BULK_UDP_CREATE_FORMAT'),
    ('bulkUserReset', 'Bulk User Reset', 'RESOURCE_BULK_USER_RESET'),
    ('bulkUserResetPwdPinCustom', 'Bulk User Reset Pwd Pin Custom', 'RESOURCE_BULK_USER_RESET_PWD_PIN_CUSTOM'),
    ('bulkUserTemplate', 'Bulk User Template', 'RESOURCE_BULK_USER_TEMPLATE'),
    ('bulkintercomdirectorynumber', 'Bulkintercomdirectorynumber', 'RESOURCE_BULKINTERCOMDIRECTORYNUMBER'),
    ('bulklinetemplate', 'Bulklinetemplate', 'RESOURCE_BULKLINETEMPLATE'),
    ('bulkphonetemplate', 'Bulkphonetemplate', 'RESOURCE_BULKPHONETEMPLATE'),
    ('bulkudptemplate', 'Bulkudptemplate', 'RESOURCE_BULKUDPTEMPLATE'),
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
    ('gendevice', 'Gendevice', 'RESOURCE_GENDEVICE'),
    ('generatePRTDevices', 'Generate PRT Devices', 'RESOURCE_GENERATE_PRT_DEVICES'),
    ('genericActivateLocalUser', 'Generic Activate Local User', 'RESOURCE_GENERIC_ACTIVATE_LOCAL_USER'),
    ('genericDeactivateLocalUser', 'Generic Deactivate Local User', 'RESOURCE_GENERIC_DEACTIVATE_LOCAL_USER'),
    ('genericDialogWindow', 'Generic Dialog Window', 'RESOURCE_GENERIC_DIALOG_WINDOW'),
    ('genericFLActivateLocalUsersSelected', 'Generic FL Activate Local Users Selected', 'RESOURCE_GENERIC_FL_ACTIVATE_LOCAL_USERS_SELECTED'),
    ('genericFLDeactivateLocalUsersSelected', 'Generic FL Deactivate Local Users Selected', 'RESOURCE_GENERIC_FL_DEACTIVATE_LOCAL_USERS_SELECTED'),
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
    ('mtpFLResetSelected', 'Mtp FL Reset Selected', 'RESOURCE_MTP_FL_RESET_SELECTED'),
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
    ('samlSingleSignOnConfigurationWizard', 'Saml Single Sign On Configuration Wizard', 'RESOURCE_SAML_SINGLE_SIGN_ON_CONFIGURATION_WIZARD'),
    ('samlSingleSignOnConfigurationWizard2', 'Saml Single Sign On Configuration Wizard2', 'RESOURCE_SAML_SINGLE_SIGN_ON_CONFIGURATION_WIZARD2'),
    ('samlSingleSignOnConfigurationWizard3', 'Saml Single Sign On Configuration Wizard3', 'RESOURCE_SAML_SINGLE_SIGN_ON_CONFIGURATION_WIZARD3'),
    ('samlSingleSignOnConfigurationWizardPre', 'Saml Single Sign On Configuration Wizard Pre', 'RESOURCE_SAML_SINGLE_SIGN_ON_CONFIGURATION_WIZARD_PRE'),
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
-- The full-access role has the pkid the code knows the administration super role by (UserUtil).
insert into functionrole (pkid, name, isstandard, description)
    select '7484a6da-b8f8-3dfc-9575-de169dede948', 'Standard Admin Full Access', true, 'Read and update of the administration pages'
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
-- The actions of each resource of application 1, the check boxes of the role page: read (bit 1) and update (bit 2).
insert into typeresourceaction (enum, name, tkresource, tkbitpos)
    select tr.enum * 2 + b - 1, case b when 1 then 'Read' else 'Update' end, tr.enum, b
    from typeresource tr, generate_series(1, 2) b
    where tr.tkapplication = 1 and not exists (select 1 from typeresourceaction a where a.tkresource = tr.enum);

-- The menu of the admin pages (CCMMenuTag, at the top of the shared views): the nodes under a group
-- (groupname), in displayorder; the views' root group ccmadmin holds one header per group of pages,
-- and each header an item per configuration item, linking its find/list (action, after the context path).
create table if not exists treecontrolgroupnodes (
    groupname          varchar(64) not null,
    nodename           varchar(64) not null,
    label              varchar(128) not null,
    action             varchar(255) default '',
    target             varchar(64) default '',
    displayorder       integer not null default 0,
    primary key (groupname, nodename)
);
-- Menu rows of the admin pages: written by tools/gen-struts-xml.py (begin)
insert into treecontrolgroupnodes (groupname, nodename, label, action, target, displayorder) values
    ('ccmadmin', 'phones', 'menu.phones', '', '', 1),
    ('phones', 'commonDeviceConfig', 'menu.phones.commonDeviceConfig', '/commonDeviceConfigFindList.do', '', 1),
    ('phones', 'commonDeviceTemplate', 'menu.phones.commonDeviceTemplate', '/commonDeviceTemplateFindList.do', '', 2),
    ('phones', 'commonPhoneConfig', 'menu.phones.commonPhoneConfig', '/commonPhoneConfigFindList.do', '', 3),
    ('phones', 'device', 'menu.phones.device', '/deviceFindList.do', '', 4),
    ('phones', 'deviceDefaults', 'menu.phones.deviceDefaults', '/deviceDefaultsEdit.do', '', 5),
    ('phones', 'deviceLogin', 'menu.phones.deviceLogin', '/deviceLoginFindList.do', '', 6),
    ('phones', 'deviceProfile', 'menu.phones.deviceProfile', '/deviceProfileFindList.do', '', 7),
    ('phones', 'deviceProfileDefault', 'menu.phones.deviceProfileDefault', '/deviceProfileDefaultEdit.do', '', 8),
    ('phones', 'deviceRemoteLogin', 'menu.phones.deviceRemoteLogin', '/deviceRemoteLoginFindList.do', '', 9),
    ('phones', 'enterprisePhoneConfig', 'menu.phones.enterprisePhoneConfig', '/enterprisePhoneConfigEdit.do', '', 10),
    ('phones', 'featureControlPolicy', 'menu.phones.featureControlPolicy', '/featureControlPolicyFindList.do', '', 11),
    ('phones', 'firmwareLoadInfo', 'menu.phones.firmwareLoadInfo', '/firmwareLoadInfoEdit.do', '', 12),
    ('phones', 'gatewaySecurityProfile', 'menu.phones.gatewaySecurityProfile', '/gatewaySecurityProfileFindList.do', '', 13),
    ('phones', 'h323SecurityProfile', 'menu.phones.h323SecurityProfile', '/h323SecurityProfileFindList.do', '', 14),
    ('phones', 'headsetInventory', 'menu.phones.headsetInventory', '/headsetInventoryFindList.do', '', 15),
    ('phones', 'headsetInventorySummary', 'menu.phones.headsetInventorySummary', '/headsetInventorySummary.do', '', 16),
    ('phones', 'headsetTemplate', 'menu.phones.headsetTemplate', '/headsetTemplateFindList.do', '', 17),
    ('phones', 'phone', 'menu.phones.phone', '/phoneFindList.do', '', 18),
    ('phones', 'phoneButtonLayout', 'menu.phones.phoneButtonLayout', '/phoneButtonLayoutFindList.do', '', 19),
    ('phones', 'phoneSecurityProfile', 'menu.phones.phoneSecurityProfile', '/phoneSecurityProfileFindList.do', '', 20),
    ('phones', 'phoneServices', 'menu.phones.phoneServices', '/phoneServicesFindList.do', '', 21),
    ('phones', 'phoneTemplate', 'menu.phones.phoneTemplate', '/phoneTemplateFindList.do', '', 22),
    ('phones', 'sccpSecurityProfile', 'menu.phones.sccpSecurityProfile', '/sccpSecurityProfileFindList.do', '', 23),
    ('phones', 'sipPhoneSecurityProfile', 'menu.phones.sipPhoneSecurityProfile', '/sipPhoneSecurityProfileFindList.do', '', 24),
    ('phones', 'softkeyTemplate', 'menu.phones.softkeyTemplate', '/softkeyTemplateFindList.do', '', 25),
    ('phones', 'switchesAccessPoint', 'menu.phones.switchesAccessPoint', '/switchesAccessPointFindList.do', '', 26),
    ('phones', 'switchesAccessPointDA', 'menu.phones.switchesAccessPointDA', '/switchesAccessPointDAFindList.do', '', 27),
    ('phones', 'universalLineTemplate', 'menu.phones.universalLineTemplate', '/universalLineTemplateFindList.do', '', 28),
    ('phones', 'wifiHotspotProfile', 'menu.phones.wifiHotspotProfile', '/wifiHotspotProfileFindList.do', '', 29),
    ('phones', 'wirelessAccessPoint', 'menu.phones.wirelessAccessPoint', '/wirelessAccessPointFindList.do', '', 30),
    ('phones', 'wirelessLANProfile', 'menu.phones.wirelessLANProfile', '/wirelessLANProfileFindList.do', '', 31),
    ('phones', 'wirelessLANProfileGroup', 'menu.phones.wirelessLANProfileGroup', '/wirelessLANProfileGroupFindList.do', '', 32),
    ('ccmadmin', 'media', 'menu.media', '', '', 2),
    ('media', 'ann', 'menu.media.ann', '/annFindList.do', '', 1),
    ('media', 'announcement', 'menu.media.announcement', '/announcementFindList.do', '', 2),
    ('media', 'audioCodecPref', 'menu.media.audioCodecPref', '/audioCodecPrefFindList.do', '', 3),
    ('media', 'confBridge', 'menu.media.confBridge', '/confBridgeFindList.do', '', 4),
    ('media', 'ctiRoutePoint', 'menu.media.ctiRoutePoint', '/ctiRoutePointFindList.do', '', 5),
    ('media', 'cumaServerSecurityProfile', 'menu.media.cumaServerSecurityProfile', '/cumaServerSecurityProfileFindList.do', '', 6),
    ('media', 'externalCallControlProfile', 'menu.media.externalCallControlProfile', '/externalCallControlProfileFindList.do', '', 7),
    ('media', 'fixedMohAudio', 'menu.media.fixedMohAudio', '/fixedMohAudioEdit.do', '', 8),
    ('media', 'gateKeeper', 'menu.media.gateKeeper', '/gateKeeperFindList.do', '', 9),
    ('media', 'gateway', 'menu.media.gateway', '/gatewayFindList.do', '', 10),
    ('media', 'ivr', 'menu.media.ivr', '/ivrFindList.do', '', 11),
    ('media', 'mediaRscList', 'menu.media.mediaRscList', '/mediaRscListFindList.do', '', 12),
    ('media', 'mohAudio', 'menu.media.mohAudio', '/mohAudioFindList.do', '', 13),
    ('media', 'mohAudioManagement', 'menu.media.mohAudioManagement', '/mohAudioManagementFindList.do', '', 14),
    ('media', 'mohServer', 'menu.media.mohServer', '/mohServerFindList.do', '', 15),
    ('media', 'mrsrcGroup', 'menu.media.mrsrcGroup', '/mrsrcGroupFindList.do', '', 16),
    ('media', 'mtp', 'menu.media.mtp', '/mtpFindList.do', '', 17),
    ('media', 'recordingProfile', 'menu.media.recordingProfile', '/recordingProfileFindList.do', '', 18),
    ('media', 'sdpTransparency', 'menu.media.sdpTransparency', '/sdpTransparencyFindList.do', '', 19),
    ('media', 'sipNormalizationScript', 'menu.media.sipNormalizationScript', '/sipNormalizationScriptFindList.do', '', 20),
    ('media', 'sipProfile', 'menu.media.sipProfile', '/sipProfileFindList.do', '', 21),
    ('media', 'sipRealm', 'menu.media.sipRealm', '/sipRealmFindList.do', '', 22),
    ('media', 'sipTrunkSecurityProfile', 'menu.media.sipTrunkSecurityProfile', '/sipTrunkSecurityProfileFindList.do', '', 23),
    ('media', 'transcoder', 'menu.media.transcoder', '/transcoderFindList.do', '', 24),
    ('media', 'trunk', 'menu.media.trunk', '/trunkFindList.do', '', 25),
    ('media', 'vmPilot', 'menu.media.vmPilot', '/vmPilotFindList.do', '', 26),
    ('media', 'vmPort', 'menu.media.vmPort', '/vmPortFindList.do', '', 27),
    ('media', 'vmProfile', 'menu.media.vmProfile', '/vmProfileFindList.do', '', 28),
    ('media', 'vohServer', 'menu.media.vohServer', '/vohServerFindList.do', '', 29),
    ('ccmadmin', 'dialplan', 'menu.dialplan', '', '', 3),
    ('dialplan', 'callPark', 'menu.dialplan.callPark', '/callParkFindList.do', '', 1),
    ('dialplan', 'callPickupGroup', 'menu.dialplan.callPickupGroup', '/callPickupGroupFindList.do', '', 2),
    ('dialplan', 'calledTransformationPattern', 'menu.dialplan.calledTransformationPattern', '/calledTransformationPatternFindList.do', '', 3),
    ('dialplan', 'cmc', 'menu.dialplan.cmc', '/cmcFindList.do', '', 4),
    ('dialplan', 'conferenceNow', 'menu.dialplan.conferenceNow', '/conferenceNowEdit.do', '', 5),
    ('dialplan', 'css', 'menu.dialplan.css', '/cssFindList.do', '', 6),
    ('dialplan', 'dialPlan', 'menu.dialplan.dialPlan', '/dialPlanFindList.do', '', 7),
    ('dialplan', 'directCallPark', 'menu.dialplan.directCallPark', '/directCallParkFindList.do', '', 8),
    ('dialplan', 'directoryNumber', 'menu.dialplan.directoryNumber', '/directoryNumberFindList.do', '', 9),
    ('dialplan', 'directoryNumberTracing', 'menu.dialplan.directoryNumberTracing', '/directoryNumberTracingFindList.do', '', 10),
    ('dialplan', 'fac', 'menu.dialplan.fac', '/facFindList.do', '', 11),
    ('dialplan', 'huntList', 'menu.dialplan.huntList', '/huntListFindList.do', '', 12),
    ('dialplan', 'huntPilot', 'menu.dialplan.huntPilot', '/huntPilotFindList.do', '', 13),
    ('dialplan', 'intercomCallingSearchSpace', 'menu.dialplan.intercomCallingSearchSpace', '/intercomCallingSearchSpaceFindList.do', '', 14),
    ('dialplan', 'intercomDirectoryNumber', 'menu.dialplan.intercomDirectoryNumber', '/intercomDirectoryNumberFindList.do', '', 15),
    ('dialplan', 'intercomRoutePartition', 'menu.dialplan.intercomRoutePartition', '/intercomRoutePartitionFindList.do', '', 16),
    ('dialplan', 'intercomTranslation', 'menu.dialplan.intercomTranslation', '/intercomTranslationFindList.do', '', 17),
    ('dialplan', 'lineGroup', 'menu.dialplan.lineGroup', '/lineGroupFindList.do', '', 18),
    ('dialplan', 'localRouteGroup', 'menu.dialplan.localRouteGroup', '/localRouteGroupEdit.do', '', 19),
    ('dialplan', 'meetMe', 'menu.dialplan.meetMe', '/meetMeFindList.do', '', 20),
    ('dialplan', 'messageWaiting', 'menu.dialplan.messageWaiting', '/messageWaitingFindList.do', '', 21),
    ('dialplan', 'mlppDomain', 'menu.dialplan.mlppDomain', '/mlppDomainFindList.do', '', 22),
    ('dialplan', 'numplan', 'menu.dialplan.numplan', '/numplanFindList.do', '', 23),
    ('dialplan', 'partition', 'menu.dialplan.partition', '/partitionFindList.do', '', 24),
    ('dialplan', 'resourcePriorityNamespace', 'menu.dialplan.resourcePriorityNamespace', '/resourcePriorityNamespaceFindList.do', '', 25),
    ('dialplan', 'resourcePriorityNamespaceList', 'menu.dialplan.resourcePriorityNamespaceList', '/resourcePriorityNamespaceListFindList.do', '', 26),
    ('dialplan', 'routeFilter', 'menu.dialplan.routeFilter', '/routeFilterFindList.do', '', 27),
    ('dialplan', 'routeGroup', 'menu.dialplan.routeGroup', '/routeGroupFindList.do', '', 28),
    ('dialplan', 'routeListTwo', 'menu.dialplan.routeListTwo', '/routeListTwoFindList.do', '', 29),
    ('dialplan', 'routePattern2', 'menu.dialplan.routePattern2', '/routePattern2FindList.do', '', 30),
    ('dialplan', 'rpRpt', 'menu.dialplan.rpRpt', '/rpRptFindList.do', '', 31),
    ('dialplan', 'sipRoutePattern', 'menu.dialplan.sipRoutePattern', '/sipRoutePatternFindList.do', '', 32),
    ('dialplan', 'timePeriod', 'menu.dialplan.timePeriod', '/timePeriodFindList.do', '', 33),
    ('dialplan', 'timeSchedule', 'menu.dialplan.timeSchedule', '/timeScheduleFindList.do', '', 34),
    ('dialplan', 'transformationPattern', 'menu.dialplan.transformationPattern', '/transformationPatternFindList.do', '', 35),
    ('dialplan', 'transformationProfile', 'menu.dialplan.transformationProfile', '/transformationProfileFindList.do', '', 36),
    ('dialplan', 'translation', 'menu.dialplan.translation', '/translationFindList.do', '', 37),
    ('ccmadmin', 'network', 'menu.network', '', '', 4),
    ('network', 'advertisedRoutePattern', 'menu.network.advertisedRoutePattern', '/advertisedRoutePatternFindList.do', '', 1),
    ('network', 'appDialRules', 'menu.network.appDialRules', '/appDialRulesFindList.do', '', 2),
    ('network', 'applicationServer', 'menu.network.applicationServer', '/applicationServerFindList.do', '', 3),
    ('network', 'blockedLearnedPattern', 'menu.network.blockedLearnedPattern', '/blockedLearnedPatternFindList.do', '', 4),
    ('network', 'blockedPattern', 'menu.network.blockedPattern', '/blockedPatternFindList.do', '', 5),
    ('network', 'callerFilterList', 'menu.network.callerFilterList', '/callerFilterListFindList.do', '', 6),
    ('network', 'ccaProfile', 'menu.network.ccaProfile', '/ccaProfileFindList.do', '', 7),
    ('network', 'ccdAdvertisingSvcProfile', 'menu.network.ccdAdvertisingSvcProfile', '/ccdAdvertisingSvcProfileFindList.do', '', 8),
    ('network', 'ccdRequestingSvcProfile', 'menu.network.ccdRequestingSvcProfile', '/ccdRequestingSvcProfileEdit.do', '', 9),
    ('network', 'crossClusterUriConfig', 'menu.network.crossClusterUriConfig', '/crossClusterUriConfigEdit.do', '', 10),
    ('network', 'dialRules', 'menu.network.dialRules', '/dialRulesFindList.do', '', 11),
    ('network', 'directoryDialRules', 'menu.network.directoryDialRules', '/directoryDialRulesFindList.do', '', 12),
    ('network', 'e911Messages', 'menu.network.e911Messages', '/e911MessagesFindList.do', '', 13),
    ('network', 'elinGroup', 'menu.network.elinGroup', '/elinGroupFindList.do', '', 14),
    ('network', 'emergencyLocationConfiguration', 'menu.network.emergencyLocationConfiguration', '/emergencyLocationConfigurationEdit.do', '', 15),
    ('network', 'expresswayCConfig', 'menu.network.expresswayCConfig', '/expresswayCConfigFindList.do', '', 16),
    ('network', 'hostedDNGroup', 'menu.network.hostedDNGroup', '/hostedDNGroupFindList.do', '', 17),
    ('network', 'hostedDNPatterns', 'menu.network.hostedDNPatterns', '/hostedDNPatternsFindList.do', '', 18),
    ('network', 'ils', 'menu.network.ils', '/ilsEdit.do', '', 19),
    ('network', 'importedDirectoryUri', 'menu.network.importedDirectoryUri', '/importedDirectoryUriFindList.do', '', 20),
    ('network', 'importedDirectoryUriCatalog', 'menu.network.importedDirectoryUriCatalog', '/importedDirectoryUriCatalogFindList.do', '', 21),
    ('network', 'importedPattern', 'menu.network.importedPattern', '/importedPatternFindList.do', '', 22),
    ('network', 'interclusterSvc', 'menu.network.interclusterSvc', '/interclusterSvcEdit.do', '', 23),
    ('network', 'learnedAlternateNumber', 'menu.network.learnedAlternateNumber', '/learnedAlternateNumberFindList.do', '', 24),
    ('network', 'learnedDirectoryUri', 'menu.network.learnedDirectoryUri', '/learnedDirectoryUriFindList.do', '', 25),
    ('network', 'learnedPattern', 'menu.network.learnedPattern', '/learnedPatternFindList.do', '', 26),
    ('network', 'remoteCluster', 'menu.network.remoteCluster', '/remoteClusterFindList.do', '', 27),
    ('network', 'remoteObjectPartitionRule', 'menu.network.remoteObjectPartitionRule', '/remoteObjectPartitionRuleEdit.do', '', 28),
    ('network', 'safForwarder', 'menu.network.safForwarder', '/safForwarderFindList.do', '', 29),
    ('network', 'safSecurityProfile', 'menu.network.safSecurityProfile', '/safSecurityProfileFindList.do', '', 30),
    ('network', 'viPREDot164Transformation', 'menu.network.viPREDot164Transformation', '/viPREDot164TransformationFindList.do', '', 31),
    ('network', 'viPRExclDIDPattern', 'menu.network.viPRExclDIDPattern', '/viPRExclDIDPatternFindList.do', '', 32),
    ('network', 'viPRExclusionNumberGroup', 'menu.network.viPRExclusionNumberGroup', '/viPRExclusionNumberGroupFindList.do', '', 33),
    ('network', 'viPRFirewall', 'menu.network.viPRFirewall', '/viPRFirewallFindList.do', '', 34),
    ('network', 'viPRLearnedNumber', 'menu.network.viPRLearnedNumber', '/viPRLearnedNumberFindList.do', '', 35),
    ('network', 'viPRPubDIDPattern', 'menu.network.viPRPubDIDPattern', '/viPRPubDIDPatternFindList.do', '', 36),
    ('network', 'viPRPubDIDPatternGroup', 'menu.network.viPRPubDIDPatternGroup', '/viPRPubDIDPatternGroupFindList.do', '', 37),
    ('network', 'viPRRouteFilterElement', 'menu.network.viPRRouteFilterElement', '/viPRRouteFilterElementFindList.do', '', 38),
    ('network', 'viPRRouteFilterGroup', 'menu.network.viPRRouteFilterGroup', '/viPRRouteFilterGroupFindList.do', '', 39),
    ('network', 'viPRServer', 'menu.network.viPRServer', '/viPRServerFindList.do', '', 40),
    ('network', 'viPRService', 'menu.network.viPRService', '/viPRServiceFindList.do', '', 41),
    ('ccmadmin', 'system', 'menu.system', '', '', 5),
    ('system', 'aarGroup', 'menu.system.aarGroup', '/aarGroupFindList.do', '', 1),
    ('system', 'calFileUpload', 'menu.system.calFileUpload', '/calFileUpload.do', '', 2),
    ('system', 'ccm', 'menu.system.ccm', '/ccmFindList.do', '', 3),
    ('system', 'ccmGroup', 'menu.system.ccmGroup', '/ccmGroupFindList.do', '', 4),
    ('system', 'certificate', 'menu.system.certificate', '/certificateFindList.do', '', 5),
    ('system', 'cloudOnboarding', 'menu.system.cloudOnboarding', '/cloudOnboardingEdit.do', '', 6),
    ('system', 'cloudOnboardingEmail', 'menu.system.cloudOnboardingEmail', '/cloudOnboardingEmailEdit.do', '', 7),
    ('system', 'cors', 'menu.system.cors', '/corsFindList.do', '', 8),
    ('system', 'dateTimeGroup', 'menu.system.dateTimeGroup', '/dateTimeGroupFindList.do', '', 9),
    ('system', 'deviceMobilityGroup', 'menu.system.deviceMobilityGroup', '/deviceMobilityGroupFindList.do', '', 10),
    ('system', 'deviceMobilityInfo', 'menu.system.deviceMobilityInfo', '/deviceMobilityInfoFindList.do', '', 11),
    ('system', 'devicePool', 'menu.system.devicePool', '/devicePoolFindList.do', '', 12),
    ('system', 'devicePoolFindList', 'menu.system.devicePoolFindList', '/devicePoolFindListFindList.do', '', 13),
    ('system', 'dhcp', 'menu.system.dhcp', '/dhcpFindList.do', '', 14),
    ('system', 'dhcpSubnet', 'menu.system.dhcpSubnet', '/dhcpSubnetFindList.do', '', 15),
    ('system', 'fallbackProfile', 'menu.system.fallbackProfile', '/fallbackProfileFindList.do', '', 16),
    ('system', 'featureGroupTemplate', 'menu.system.featureGroupTemplate', '/featureGroupTemplateFindList.do', '', 17),
    ('system', 'geolocation', 'menu.system.geolocation', '/geolocationFindList.do', '', 18),
    ('system', 'geolocationFilter', 'menu.system.geolocationFilter', '/geolocationFilterFindList.do', '', 19),
    ('system', 'geolocationPolicy', 'menu.system.geolocationPolicy', '/geolocationPolicyFindList.do', '', 20),
    ('system', 'handoffMobility', 'menu.system.handoffMobility', '/handoffMobilityEdit.do', '', 21),
    ('system', 'httpProfile', 'menu.system.httpProfile', '/httpProfileEdit.do', '', 22),
    ('system', 'location', 'menu.system.location', '/locationFindList.do', '', 23),
    ('system', 'locationBandWidthManager', 'menu.system.locationBandWidthManager', '/locationBandWidthManagerFindList.do', '', 24),
    ('system', 'locationBandwidthManagerHubGroup', 'menu.system.locationBandwidthManagerHubGroup', '/locationBandwidthManagerHubGroupFindList.do', '', 25),
    ('system', 'mobileVoiceAccess', 'menu.system.mobileVoiceAccess', '/mobileVoiceAccessEdit.do', '', 26),
    ('system', 'mobilityEFA', 'menu.system.mobilityEFA', '/mobilityEFAFindList.do', '', 27),
    ('system', 'mobilityProfile', 'menu.system.mobilityProfile', '/mobilityProfileFindList.do', '', 28),
    ('system', 'networkAccessProfile', 'menu.system.networkAccessProfile', '/networkAccessProfileFindList.do', '', 29),
    ('system', 'ntpServer', 'menu.system.ntpServer', '/ntpServerFindList.do', '', 30),
    ('system', 'pageLayoutPreference', 'menu.system.pageLayoutPreference', '/pageLayoutPreferenceFindList.do', '', 31),
    ('system', 'physicalLocation', 'menu.system.physicalLocation', '/physicalLocationFindList.do', '', 32),
    ('system', 'plugins', 'menu.system.plugins', '/pluginsFindList.do', '', 33),
    ('system', 'presenceGroup', 'menu.system.presenceGroup', '/presenceGroupFindList.do', '', 34),
    ('system', 'presenceRedundancyGroup', 'menu.system.presenceRedundancyGroup', '/presenceRedundancyGroupFindList.do', '', 35),
    ('system', 'region', 'menu.system.region', '/regionFindList.do', '', 36),
    ('system', 'remoteDestination', 'menu.system.remoteDestination', '/remoteDestinationFindList.do', '', 37),
    ('system', 'remoteDestinationTemplate', 'menu.system.remoteDestinationTemplate', '/remoteDestinationTemplateFindList.do', '', 38),
    ('system', 'samlSingleSignOn', 'menu.system.samlSingleSignOn', '/samlSingleSignOnFindList.do', '', 39),
    ('system', 'server', 'menu.system.server', '/serverFindList.do', '', 40),
    ('system', 'serviceParam', 'menu.system.serviceParam', '/serviceParamEdit.do', '', 41),
    ('system', 'serviceProfile', 'menu.system.serviceProfile', '/serviceProfileFindList.do', '', 42),
    ('system', 'srst', 'menu.system.srst', '/srstFindList.do', '', 43),
    ('system', 'ucService', 'menu.system.ucService', '/ucServiceFindList.do', '', 44),
    ('system', 'vpnGateway', 'menu.system.vpnGateway', '/vpnGatewayFindList.do', '', 45),
    ('system', 'vpnGroup', 'menu.system.vpnGroup', '/vpnGroupFindList.do', '', 46),
    ('system', 'vpnProfile', 'menu.system.vpnProfile', '/vpnProfileFindList.do', '', 47),
    ('ccmadmin', 'users', 'menu.users', '', '', 6),
    ('users', 'appUser', 'menu.users.appUser', '/appUserFindList.do', '', 1),
    ('users', 'appUserCAPF', 'menu.users.appUserCAPF', '/appUserCAPFFindList.do', '', 2),
    ('users', 'capassign', 'menu.users.capassign', '/capassignFindList.do', '', 3),
    ('users', 'credentialPolicy', 'menu.users.credentialPolicy', '/credentialPolicyFindList.do', '', 4),
    ('users', 'credentialPolicyDefault', 'menu.users.credentialPolicyDefault', '/credentialPolicyDefaultFindList.do', '', 5),
    ('users', 'directory', 'menu.users.directory', '/directoryFindList.do', '', 6),
    ('users', 'endUserCAPF', 'menu.users.endUserCAPF', '/endUserCAPFFindList.do', '', 7),
    ('users', 'ldapAuth', 'menu.users.ldapAuth', '/ldapAuthEdit.do', '', 8),
    ('users', 'ldapCustomFilter', 'menu.users.ldapCustomFilter', '/ldapCustomFilterFindList.do', '', 9),
    ('users', 'ldapSearchAgreement', 'menu.users.ldapSearchAgreement', '/ldapSearchAgreementEdit.do', '', 10),
    ('users', 'ldapSyncUserGroup', 'menu.users.ldapSyncUserGroup', '/ldapSyncUserGroupFindList.do', '', 11),
    ('users', 'ldapSystem', 'menu.users.ldapSystem', '/ldapSystemEdit.do', '', 12),
    ('users', 'presenceUserAssignment', 'menu.users.presenceUserAssignment', '/presenceUserAssignmentFindList.do', '', 13),
    ('users', 'role', 'menu.users.role', '/roleFindList.do', '', 14),
    ('users', 'selfProvisioning', 'menu.users.selfProvisioning', '/selfProvisioning.do', '', 15),
    ('users', 'user', 'menu.users.user', '/userFindList.do', '', 16),
    ('users', 'userGroup', 'menu.users.userGroup', '/userGroupFindList.do', '', 17),
    ('users', 'userProfile', 'menu.users.userProfile', '/userProfileFindList.do', '', 18),
    ('users', 'userRank', 'menu.users.userRank', '/userRankFindList.do', '', 19),
    ('ccmadmin', 'licensing', 'menu.licensing', '', '', 7),
    ('licensing', 'advancedLicenseDevice', 'menu.licensing.advancedLicenseDevice', '/advancedLicenseDeviceFindList.do', '', 1),
    ('licensing', 'advancedLicenseUser', 'menu.licensing.advancedLicenseUser', '/advancedLicenseUserFindList.do', '', 2),
    ('licensing', 'basicLicenseDevice', 'menu.licensing.basicLicenseDevice', '/basicLicenseDeviceFindList.do', '', 3),
    ('licensing', 'basicLicenseUser', 'menu.licensing.basicLicenseUser', '/basicLicenseUserFindList.do', '', 4),
    ('licensing', 'devOperRpt', 'menu.licensing.devOperRpt', '/devOperRptFindList.do', '', 5),
    ('licensing', 'enhancedLicenseDevice', 'menu.licensing.enhancedLicenseDevice', '/enhancedLicenseDeviceFindList.do', '', 6),
    ('licensing', 'enhancedLicenseUser', 'menu.licensing.enhancedLicenseUser', '/enhancedLicenseUserFindList.do', '', 7),
    ('licensing', 'essentialLicenseDevice', 'menu.licensing.essentialLicenseDevice', '/essentialLicenseDeviceFindList.do', '', 8),
    ('licensing', 'essentialLicenseUser', 'menu.licensing.essentialLicenseUser', '/essentialLicenseUserFindList.do', '', 9),
    ('licensing', 'licenseDevice', 'menu.licensing.licenseDevice', '/licenseDeviceFindList.do', '', 10),
    ('licensing', 'licenseDevices', 'menu.licensing.licenseDevices', '/licenseDevicesFindList.do', '', 11),
    ('licensing', 'licenseUser', 'menu.licensing.licenseUser', '/licenseUserFindList.do', '', 12),
    ('licensing', 'licenseUsers', 'menu.licensing.licenseUsers', '/licenseUsersFindList.do', '', 13),
    ('licensing', 'licensingReport', 'menu.licensing.licensingReport', '/licensingReportEdit.do', '', 14),
    ('licensing', 'premiumLicenseDevice', 'menu.licensing.premiumLicenseDevice', '/premiumLicenseDeviceFindList.do', '', 15),
    ('licensing', 'premiumLicenseUser', 'menu.licensing.premiumLicenseUser', '/premiumLicenseUserFindList.do', '', 16),
    ('licensing', 'presenceLicenseUser', 'menu.licensing.presenceLicenseUser', '/presenceLicenseUserFindList.do', '', 17),
    ('licensing', 'professionalLicenseUser', 'menu.licensing.professionalLicenseUser', '/professionalLicenseUserFindList.do', '', 18),
    ('licensing', 'telepresenceLicenseDevice', 'menu.licensing.telepresenceLicenseDevice', '/telepresenceLicenseDeviceFindList.do', '', 19),
    ('licensing', 'telepresenceLicenseUser', 'menu.licensing.telepresenceLicenseUser', '/telepresenceLicenseUserFindList.do', '', 20),
    ('ccmadmin', 'bulkadmin', 'menu.bulkadmin', '', '', 8),
    ('bulkadmin', 'bulkFileUpload', 'menu.bulkadmin.bulkFileUpload', '/bulkFileUploadFindList.do', '', 1),
    ('bulkadmin', 'bulkLineTemplate', 'menu.bulkadmin.bulkLineTemplate', '/bulkLineTemplateFindList.do', '', 2),
    ('bulkadmin', 'bulkPhoneCreateFormat', 'menu.bulkadmin.bulkPhoneCreateFormat', '/bulkPhoneCreateFormatFindList.do', '', 3),
    ('bulkadmin', 'bulkPhoneMigrate', 'menu.bulkadmin.bulkPhoneMigrate', '/bulkPhoneMigrateFindList.do', '', 4),
    ('bulkadmin', 'bulkRemoteDestinationProfileCreateFile', 'menu.bulkadmin.bulkRemoteDestinationProfileCreateFile', '/bulkRemoteDestinationProfileCreateFileFindList.do', '', 5),
    ('bulkadmin', 'bulkUdpCreateFormat', 'menu.bulkadmin.bulkUdpCreateFormat', '/bulkUdpCreateFormatFindList.do', '', 6),
    ('bulkadmin', 'bulkUserReset', 'menu.bulkadmin.bulkUserReset', '/bulkUserResetFindList.do', '', 7),
    ('bulkadmin', 'bulkUserResetPwdPinCustom', 'menu.bulkadmin.bulkUserResetPwdPinCustom', '/bulkUserResetPwdPinCustomFindList.do', '', 8),
    ('bulkadmin', 'bulkUserTemplate', 'menu.bulkadmin.bulkUserTemplate', '/bulkUserTemplateFindList.do', '', 9)
    on conflict (groupname, nodename) do nothing;
-- (end of the menu rows written by tools/gen-struts-xml.py)

-- Cluster-wide settings by kind (tkglobalsetting; 51: the cross-origin preflight cache time, seconds).
create table if not exists globalsetting (
    pkid               varchar(36) primary key,
    tkglobalsetting    integer not null,
    settingvalue       varchar(255) default ''
);
-- the Conference Now page's network hold audio source (52) and host wait time in minutes (55); the
-- self-provisioning page's IVR route point (43), application user (44), user-only and mode flags
-- (45, 49) and administrator code (50), and its IVR languages in priority order
insert into globalsetting (pkid, tkglobalsetting, settingvalue)
    select gen_random_uuid()::varchar, t, v from (values (52, ''), (55, '15'), (43, ''), (44, ''), (45, '1'), (49, '1'), (50, '')) g(t, v)
    where not exists (select 1 from globalsetting where tkglobalsetting = t);
create table if not exists pnpselectedlanguage (
    pkid               varchar(36) primary key,
    tkuserlocale       integer not null,
    priority           integer not null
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
-- a new group's date format starts as the column's default (BaseFormHandler.initDefaults)
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + 1, 'datetimesetting'
    where not exists (select 1 from typetableinfo ti where ti.tablename = 'datetimesetting');
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + 1, ti.enum, 'datetemplate', 'M/D/Y' from typetableinfo ti
    where ti.tablename = 'datetimesetting'
    and not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = 'datetemplate');
-- type tables: typetimezone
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
insert into typeadminerror (enum, name, moniker) values
    (1, 'The operation failed', 'ADMIN_ERROR_FAILURE'),
    (1000, 'The directory number range is not valid: a bound is not a number or the end is below the start', 'ADMIN_ERROR_BAD_DN_RANGE'),
    (1001, 'This model or protocol of device cannot be added or changed here', 'ADMIN_ERROR_NOT_IMPLEMENTED'),
    (1004, 'The PRI protocol of the port does not support MLPP indication: set it off', 'ADMIN_ERROR_NOT_SUPPORT_MLPP'),
    (1005, 'The PRI protocol of the port does not support preemption: set it off', 'ADMIN_ERROR_NOT_SUPPORT_PREEMPTION'),
    (1006, 'No end user or application user has this key', 'ADMIN_ERROR_INVALID_USER'),
    (1007, 'The model has no default phone button template', 'ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE'),
    (1008, 'A value has a data type the page cannot read or write', 'ADMIN_ERROR_BAD_DATATYPE'),
    (1009, 'The item to update was not found; it may have been deleted', 'ADMIN_ERROR_MISSING_REQ_ITEM'),
    (1010, 'The server group is in use and cannot be deleted', 'ADMIN_ERROR_CCM_GROUP_IN_USE'),
    (1011, 'The selected server groups are in use and cannot be deleted', 'ADMIN_ERROR_MULTIPLE_CCM_GROUP_IN_USE'),
    (1012, 'The directory number for the port is already in use, or no free number is left in the range', 'ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT'),
    (1017, 'The PIN and its confirmation do not match, or the credential policy defaults could not be read', 'ADMIN_ERROR_CONFIRM_PIN_MISMATCH'),
    (1022, 'The licence file must have the extension .lic', 'ADMIN_ERROR_LIC_FILE_EXTENSION'),
    (1023, 'A licence file of this name has already been uploaded', 'ADMIN_ERROR_LIC_FILE_EXISTS'),
    (1024, 'The survivable remote site reference was saved, but no certificate could be read from it', 'ADMIN_ERROR_NO_SRST_CERT'),
    (1026, 'Gateways cannot be searched by route group and directory number at once', 'ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH'),
    (1027, 'Only a super user can give a user group a super user role', 'ADMIN_ERROR_SUPER_ROLE'),
    (1028, 'Only a super user can add users to a super user group', 'ADMIN_ERROR_CANT_ADD_USER_TO_SUPER'),
    (1029, 'Only a super user can add himself or herself to a user group', 'ADMIN_ERROR_CANT_ADD_SELF_TO_GROUP'),
    (1030, 'The line settings could not be passed on to every device that shares the line', 'ADMIN_ERROR_PARTIAL_PROPAGATION'),
    (1034, 'The audio file is empty or not a valid audio file', 'ADMIN_ERROR_INVALID_MOH_AUDIO_FILE'),
    (1036, 'A script parameter name or value must not contain = or ;', 'ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS'),
    (1037, 'The largest number of announcements is reached; no more can be added', 'ADMIN_ERROR_MAX_ANNOUNCEMENT'),
    (1042, 'The audio codec preference list is named by a service parameter and cannot be deleted', 'ADMIN_ERROR_CANT_DELETE_ACPL_SERVICE_PARAMETER'),
    (1043, 'Only a super user can add users to an administrator group', 'ADMIN_ERROR_ADMIN_GROUP'),
    (1044, 'The server ran out of memory while reading the uploaded file', 'ADMIN_ERROR_OUT_OF_MEMORY'),
    (4561, 'The status of the presence redundancy group could not be read', 'ADMIN_ERROR_RETRIEVING_STATUS_HA_CUP'),
    (4562, 'The active users of the presence server could not be read', 'ADMIN_ERROR_ACTIVE_USERS_HA_CUP'),
    (4563, 'The failover of the presence redundancy group failed', 'ADMIN_ERROR_FAILOVER_HA_CUP'),
    (4564, 'The fallback of the presence redundancy group failed', 'ADMIN_ERROR_FALLBACK_HA_CUP'),
    (4565, 'The recovery of the presence redundancy group failed', 'ADMIN_ERROR_RECOVER_HA_CUP'),
    (4568, 'The request to the presence server failed', 'ADMIN_ERROR_SOAP_CALL_FAILED_CUP'),
    (4569, 'The answer of the presence server could not be read', 'ADMIN_ERROR_READING_SOAP_RESPONSE_CUP'),
    (4572, 'A service parameter value holds a character that is not allowed', 'ADMIN_SERVICE_PARAM_INVALID_CHAR')
    on conflict (enum) do nothing;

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

-- Tables that the pages of several groups below read and write, and the functions of the Informix
-- database that their SQL shares. Each table is created with all its columns; as each was first
-- created with its key alone, each column also has its "alter table ... add column if not exists"
-- line below the table, for a database loaded from an earlier version of this file.
-- Informix's newid(): a new pkid, for the SQL that leaves the pkid to the database (the pages of
-- announcements, SAF forwarders, caller filter lists and auto-registration, the given SQL of the
-- user pages) and the pkid defaults of the tables below.
create or replace function newid() returns varchar language sql volatile as $$ select gen_random_uuid()::varchar $$;
-- (the emergency notifications wizard inserts scratch rows without a pkid)
alter table scratch alter column pkid set default newid();
-- Informix's gennewid(seed): a new pkid as newid() gives (dbl ConnectorTest runs it; the seed is unused).
create or replace function gennewid(varchar) returns varchar language sql volatile as $$ select newid() $$;
-- (dbl ConnectorTest inserts processnode rows by name alone, as its usage text does)
alter table processnode alter column pkid set default newid();
-- RI216_T1(op, -, -): a procedure of the database whose work no caller shows (ConnectorTest --coverage
-- calls it): a plain stand-in that returns no rows.
create or replace function ri216_t1(varchar, varchar, varchar) returns table (result varchar) language sql as $$ select null::varchar where false $$;
-- Informix compares a text column with a number by converting one to the other, as the pages' SQL
-- does (the phone page: productsupportsfeature.tksupportsfeature IN (select param ...); the system
-- pages: processconfig.paramvalue = 1, typebandwidth.bandwidth = processconfig.paramvalue); on text
-- and integer only, so a quoted literal still compares as before.
create or replace function ccm_text_eq_int(text, integer) returns boolean language sql immutable as $$ select $1 = $2::text $$;
create or replace function ccm_int_eq_text(integer, text) returns boolean language sql immutable as $$ select $1::text = $2 $$;
do $$ begin create operator = (leftarg = text, rightarg = integer, function = ccm_text_eq_int); exception when duplicate_function then null; end $$;
do $$ begin create operator = (leftarg = integer, rightarg = text, function = ccm_int_eq_text); exception when duplicate_function then null; end $$;

-- Devices: phones, device profiles and templates, gateways, trunks, media resources, conference
-- bridges, voice mail ports, hunt lists and route lists (products 110 and 37, new lists with QSIG
-- variant 2), remote destination profiles (class 20) are rows of device. formhandlers.Device writes
-- a device's columns and reads them back by name, the other forms (device profiles, HuntListForm,
-- RouteListTwoForm, the remote destination profile form) their fields by name; the find/lists read
-- the model, class, product and protocol and join device pool and type tables. Read and written by
-- the pages of phones, media, dialplan, system (device mobility, remote destinations and their
-- profiles) and users (an end user's devices); read by the emergency pages (network), the CAPF
-- report (each phone's description, certificate, security profile and owner) and the licence usage
-- pages (phones: tkclass 1; fkenduser: the owner).
create table if not exists device (
    pkid               varchar(36) primary key,
    allowcfbcontrolofcallsecurityicon boolean not null default false,
    allowcticontrolflag boolean not null default false,
    allowhotelingflag  boolean not null default false,
    allowmramode       boolean not null default false,
    assocpc            varchar(50),
    authenticationstring varchar(50),
    calledinternationalprefix varchar(16),
    calledinternationalstripdigits integer,
    callednationalprefix varchar(16),
    callednationalstripdigits integer,
    calledsubscriberprefix varchar(16),
    calledsubscriberstripdigits integer,
    calledunknownprefix varchar(16),
    calledunknownstripdigits integer,
    calreference       integer,
    defaultdtmfcapability integer,
    description        varchar(128) default '',
    deviceleveltraceflag boolean not null default false,
    earlyoffersupportforvoicecall boolean not null default false,
    enableactivationid boolean not null default false,
    enablebfcp         boolean not null default false,
    enablecallroutingtordwhennoneisactive boolean not null default false,
    enablegatewayrecordingqsig boolean not null default false,
    enableixchannel    boolean not null default false,
    fkaarneighborhood  varchar(36),
    fkcallingsearchspace varchar(36),
    fkcallingsearchspace_aar varchar(36),
    fkcallingsearchspace_calledintl varchar(36),
    fkcallingsearchspace_callednational varchar(36),
    fkcallingsearchspace_calledsubscriber varchar(36),
    fkcallingsearchspace_calledunknown varchar(36),
    fkcallingsearchspace_cdpntransform varchar(36),
    fkcallingsearchspace_cgpningressdn varchar(36),
    fkcallingsearchspace_cgpnintl varchar(36),
    fkcallingsearchspace_cgpnnational varchar(36),
    fkcallingsearchspace_cgpnsubscriber varchar(36),
    fkcallingsearchspace_cgpntransform varchar(36),
    fkcallingsearchspace_cgpnunknown varchar(36),
    fkcallingsearchspace_rdntransform varchar(36),
    fkcallingsearchspace_refer varchar(36),
    fkcallingsearchspace_reroute varchar(36),
    fkcallingsearchspace_restrict varchar(36),
    fkcallmanagergroup varchar(36),
    fkcommondeviceconfig varchar(36),
    fkcommonphoneconfig varchar(36),
    fkdevicepool       varchar(36),
    fkdialplan         varchar(36),
    fkdialrules        varchar(36),
    fkelingroup        varchar(36),
    fkenduser          varchar(36),
    fkenduser_mobility varchar(36),
    fkfeaturecontrolpolicy varchar(36),
    fkgeolocation      varchar(36),
    fkgeolocationfilter_lp varchar(36),
    fklocation         varchar(36),
    fkmatrix_presence  varchar(36),
    fkmediaresourcelist varchar(36),
    fkmlppdomain       varchar(36),
    fkmraservicedomain varchar(36),
    fkphonetemplate    varchar(36),
    fkprocessnode      varchar(36),
    fksecurityprofile  varchar(36),
    fksipprofile       varchar(36),
    fksoftkeytemplate  varchar(36),
    fkvipre164transformation varchar(36),
    fkwifihotspotprofile varchar(36),
    fkwirelesslanprofilegroup varchar(36),
    hotlinedevice      boolean not null default false,
    ignorepi           boolean not null default false,
    ikdevice_defaultprofile varchar(36),
    ikdevice_primaryphone varchar(36),
    internationalprefix varchar(16),
    internationalstripdigits integer,
    isactive           boolean not null default false,
    ispaienabled       boolean not null default false,
    isprotected        boolean not null default false,
    isrpidenabled      boolean not null default false,
    istrustedrelaypoint boolean not null default false,
    loginduration      integer,
    logintime          integer,
    msisdn             varchar(50),
    mtprequired        boolean not null default false,
    name               varchar(129),
    nationalprefix     varchar(16),
    nationalstripdigits integer,
    networkholdmohaudiosourceid integer,
    packetcaptureduration integer,
    pstnaccess         boolean not null default false,
    publickey          text,
    remotedevice       boolean not null default false,
    requirecerlocation boolean not null default false,
    requiredtmfreception boolean not null default false,
    retryvideocallasaudio boolean not null default true,
    rfc2833disabled    boolean not null default false,
    routelistenabled   boolean not null default false,
    runonallnodes      boolean not null default false,
    sendgeolocation    boolean not null default false,
    specialloadinformation varchar(50),
    srtpallowed        boolean not null default false,
    srtpfallbackallowed boolean not null default false,
    sshpassword        varchar(255),
    sshuserid          varchar(50),
    subscriberprefix   varchar(16),
    subscriberstripdigits integer,
    subunit            integer not null default 0,
    tkbarge            integer,
    tkcalmode          integer,
    tkcertificateoperation integer,
    tkcertificatestatus integer,
    tkclass            integer,
    tkcountry          integer,
    tkdeviceprofile    integer not null default 0,
    tkdeviceprotocol   integer,
    tkdevicetrustmode  integer,
    tkdndoption        integer,
    tkdtmfsignaling    integer,
    tkkeyauthority     integer,
    tkmodel            integer,
    tknetworklocation  integer,
    tkoutboundcallrollover integer,
    tkpacketcapturemode integer,
    tkphonepersonalization integer,
    tkphoneservicedisplay integer,
    tkpreemption       integer not null default 0,
    tkproduct          integer,
    tkproduct_base     integer,
    tkprotocolside     integer,
    tkqsig             integer,
    tkringsetting_dnd  integer,
    tksipassertedtype  integer,
    tksipcodec_mtppreferredorigcodec integer,
    tksipprivacy       integer,
    tkstatus_alwaysuseprimeline integer,
    tkstatus_alwaysuseprimelineforvm integer,
    tkstatus_audiblealertingbusy integer,
    tkstatus_audiblealertingidle integer,
    tkstatus_builtinbridge integer not null default 2,
    tkstatus_devicemobilitymode integer,
    tkstatus_joinacrosslines integer,
    tkstatus_mlppindicationstatus integer not null default 0,
    tkstatus_requirepkiauthforhttps integer,
    tkstatus_usetrustedrelaypoint integer not null default 2,
    tktrustreceivedidentity integer,
    tkuserlocale       integer,
    transmitutf8       boolean not null default false,
    unattended_port    boolean not null default false,
    unit               integer not null default 0,
    unknownprefix      varchar(16),
    unknownstripdigits integer,
    upgradefinishtime  varchar(50),
    usedevicepoolcalledcssintl boolean not null default false,
    usedevicepoolcalledcssnatl boolean not null default false,
    usedevicepoolcalledcsssubs boolean not null default false,
    usedevicepoolcalledcssunkn boolean not null default false,
    usedevicepoolcdpntransformcss boolean not null default false,
    usedevicepoolcgpningressdn boolean not null default false,
    usedevicepoolcgpntransformcss boolean not null default false,
    usedevicepoolcgpntransformcssintl boolean not null default false,
    usedevicepoolcgpntransformcssnatl boolean not null default false,
    usedevicepoolcgpntransformcsssubs boolean not null default false,
    usedevicepoolcgpntransformcssunkn boolean not null default false,
    usedevicepoolrdntransformcss boolean not null default false,
    userholdmohaudiosourceid integer,
    versionstamp       varchar(47),
    xml                text,
    -- The locally significant certificate of a phone (the phone find/list shows its expiry and issuer).
    lscvaliduntil      integer not null default 0,
    lscissuername      varchar(128) default '',
    lscissuervaliduntil integer not null default 0,
    ndescription       varchar(128) default '',
    fkcallingsearchspace_cntdpntransform varchar(36),
    tkstatus_callinfoprivate integer not null default 0,
    usedpconnectedpartytransformationcss boolean not null default false,
    v150modemrelaycapable boolean not null default false,
    -- the hunt list page warns when its call manager group has one member (HuntListFormHandler)
    huntlistforvm      boolean default false
);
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
alter table device add column if not exists lscvaliduntil integer not null default 0;
alter table device add column if not exists lscissuername varchar(128) default '';
alter table device add column if not exists lscissuervaliduntil integer not null default 0;
alter table device add column if not exists ndescription varchar(128) default '';
alter table device add column if not exists fkcallingsearchspace_cntdpntransform varchar(36);
alter table device add column if not exists tkstatus_callinfoprivate integer not null default 0;
alter table device add column if not exists usedpconnectedpartytransformationcss boolean not null default false;
alter table device add column if not exists v150modemrelaycapable boolean not null default false;
alter table device add column if not exists huntlistforvm boolean default false;
-- a device's name is unique, as the device pages' saves expect (a used name is refused as the
-- database's duplicate)
create unique index if not exists device_name_key on device (name);

-- Directory numbers and patterns: the columns of the pattern forms, written by name through the
-- generic form handlers (call park, directed call park, meet-me, conference now, message waiting,
-- route, SIP route, translation, intercom, transformation and hunt pilot patterns, and the
-- directory number's line settings); tkpatternusage tells the kinds apart (universal line templates
-- are rows of usage 11, ELIN numbers of 105). The database makes the pkid when an insert gives none
-- (mobile voice access). Read and written by the dial plan pages; read by the pages of phones and
-- media (a device's lines, as the device find/lists join them), network (ELIN numbers), system
-- (remote destinations) and users (universal line templates, manager and assistant lines), the CAPF
-- report and the licence usage pages.
create table if not exists numplan (
    pkid               varchar(36) primary key default newid(),
    dnorpattern        varchar(50),
    fkroutepartition   varchar(36),
    tkpatternusage     integer,
    description        varchar(50),
    fkcallingsearchspace_sharedlineappear varchar(36),
    fkaarneighborhood  varchar(36),
    fkvoicemessagingprofile varchar(36),
    fkcallmanager      varchar(36),
    alertingname       varchar(255) default '',
    alertingnameascii  varchar(255) default '',
    authorizationcoderequired boolean default false,
    authorizationlevelrequired integer default 0,
    clientcoderequired boolean default false,
    blockenable        boolean default false,
    calledpartytransformationmask varchar(255) default '',
    callingpartyprefixdigits varchar(255) default '',
    callingpartytransformationmask varchar(255) default '',
    prefixdigitsout    varchar(255) default '',
    deviceoverride     boolean default false,
    displayconnectedpartynumber boolean default false,
    dnorpatternipv6    varchar(255) default '',
    dontwaitforidtatsubsequenthops boolean default false,
    fkdialplan         varchar(36),
    fkdigitdiscardinstruction varchar(36),
    fkexternalcallcontrolprofile varchar(36),
    fkresourceprioritynamespace varchar(36),
    fkroutefilter      varchar(36),
    isemergencyservicenumber boolean default false,
    ismessagewaitingon boolean default false,
    mlpppreemptiondisabled boolean default false,
    outsidedialtone    boolean default false,
    patternurgency     boolean default false,
    routenexthopbycgpn boolean default false,
    supportoverlapsending boolean default false,
    useoriginatorcss   boolean default false,
    revertdestination  varchar(255) default '',
    fkcallingsearchspace_revert varchar(36),
    fkcallingsearchspace_mwi varchar(36),
    fkcallingsearchspace_translation varchar(36),
    tkdevicesecuritymode_minimumallowed integer,
    tknetworklocation  integer,
    tknumberingplan_called integer,
    tknumberingplan_calling integer,
    tkpatternprecedence integer,
    tkpatternrouteclass integer,
    tkpresentationbit_callingline integer,
    tkpresentationbit_callingname integer,
    tkpresentationbit_connectedline integer,
    tkpresentationbit_connectedname integer,
    tkpriofnumber_called integer,
    tkpriofnumber_calling integer,
    tkreleasecausevalue integer,
    tkstatus_usefullyqualcallingpartynum integer,
    -- call forwarding of hunt pilots and directory numbers
    cfbdestination     varchar(255) default '',
    cfbintdestination  varchar(255) default '',
    cfnadestination    varchar(255) default '',
    cfnaintdestination varchar(255) default '',
    cfnaduration       integer,
    fkcallingsearchspace_cfb varchar(36),
    fkcallingsearchspace_cfbint varchar(36),
    fkcallingsearchspace_cfna varchar(36),
    fkcallingsearchspace_cfnaint varchar(36),
    fkcallingsearchspace_pkmonfwdnoret varchar(36),
    parkmonforwardnoretrievedn varchar(255) default '',
    pff_cfb            boolean default false,
    pff_cfna           boolean default false,
    -- the directory number's own settings (DirectoryNumberForm)
    aardestinationmask varchar(255) default '',
    aarkeepcallhistory boolean default false,
    aarvoicemailenabled boolean default false,
    allowcticontrolflag boolean default false,
    calreference       integer default -1,
    tkcalmode          integer,
    nfkccaprofile_id   integer,
    cfaptdestination   varchar(255) default '',
    cfaptduration      integer,
    cfurdestination    varchar(255) default '',
    cfurintdestination varchar(255) default '',
    pffdestination     varchar(255) default '',
    pffintdestination  varchar(255) default '',
    devicefailuredn    varchar(255) default '',
    cfbvoicemailenabled boolean default false,
    cfbintvoicemailenabled boolean default false,
    cfdfvoicemailenabled boolean default false,
    cfnavoicemailenabled boolean default false,
    cfnaintvoicemailenabled boolean default false,
    cfurvoicemailenabled boolean default false,
    cfurintvoicemailenabled boolean default false,
    pffvoicemailenabled boolean default false,
    pffintvoicemailenabled boolean default false,
    externalpresentationname varchar(255) default '',
    externalpresentationnumber varchar(255) default '',
    isanonymous        boolean default false,
    iscallable         boolean default false,
    rejectanonymouscall boolean default false,
    fkcallingsearchspace_cfapt varchar(36),
    fkcallingsearchspace_cfur varchar(36),
    fkcallingsearchspace_cfurint varchar(36),
    fkcallingsearchspace_devicefailure varchar(36),
    fkcallingsearchspace_pff varchar(36),
    fkcallingsearchspace_pffint varchar(36),
    fkcallingsearchspace_pkmonfwdnoretint varchar(36),
    fkmatrix_presence  varchar(36),
    hrduration         integer,
    hrinterval         integer,
    networkholdmohaudiosourceid integer,
    userholdmohaudiosourceid integer,
    parkmonforwardnoretrieveintdn varchar(255) default '',
    parkmonforwardnoretrievevmenabled boolean default false,
    parkmonforwardnoretrieveintvmenabled boolean default false,
    parkmonreversiontimer integer,
    tkautoanswer       integer,
    tkcfacssactivationpolicy integer,
    tkpresentationbit  integer,
    tkstatus_partyentrancetone integer,
    -- the intercom line's default device (IntercomDirectoryNumberForm)
    fkdevice_intercomdefault varchar(36),
    -- the directed call park's code range (DirectCallParkFindListAction lists rows without one)
    iknumplan_parkcode varchar(36)
);
alter table numplan add column if not exists dnorpattern varchar(50);
alter table numplan add column if not exists fkroutepartition varchar(36);
alter table numplan add column if not exists tkpatternusage integer;
alter table numplan add column if not exists description varchar(50);
alter table numplan add column if not exists fkcallingsearchspace_sharedlineappear varchar(36);
alter table numplan add column if not exists fkaarneighborhood varchar(36);
alter table numplan add column if not exists fkvoicemessagingprofile varchar(36);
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
alter table numplan add column if not exists fkmatrix_presence varchar(36);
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
alter table numplan add column if not exists fkdevice_intercomdefault varchar(36);
alter table numplan add column if not exists iknumplan_parkcode varchar(36);
alter table numplan alter column pkid set default newid();

-- The lines of a device: the directory numbers of a phone, profile or remote destination profile in
-- index order (the button pages list them by numplanindex), and the device (route list, gateway,
-- hunt list) a pattern routes to (the route and hunt pilot pages write one row each, numplanindex
-- 0, with the hunt pilot's external mask). Read and written by the pages of phones, media,
-- dialplan, system and users (manager and assistant lines); read by the CAPF report and the licence
-- usage pages. A deleted line takes its rows with it (the voice mail port's delete leaves them to the
-- database when it deletes the port's line), and so does a deleted device (a phone's delete leaves
-- them to the database; a trigger, not a key, as the route pattern and hunt pilot saves map their
-- pattern to an empty device where none is chosen).
create table if not exists devicenumplanmap (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    numplanindex       integer default 0,
    tkpartitionusage   integer,
    display            varchar(50) default '',
    displayascii       varchar(50) default '',
    e164mask           varchar(50) default ''
);
alter table devicenumplanmap add column if not exists fkdevice varchar(36);
alter table devicenumplanmap add column if not exists fknumplan varchar(36);
alter table devicenumplanmap add column if not exists numplanindex integer default 0;
alter table devicenumplanmap add column if not exists tkpartitionusage integer;
alter table devicenumplanmap add column if not exists display varchar(50) default '';
alter table devicenumplanmap add column if not exists displayascii varchar(50) default '';
alter table devicenumplanmap add column if not exists e164mask varchar(50) default '';
-- a line's own settings on the device, as the line appearance of the directory number page
-- (LineAppearanceForm) writes them
alter table devicenumplanmap add column if not exists label varchar(50) default '';
alter table devicenumplanmap add column if not exists labelascii varchar(50) default '';
alter table devicenumplanmap add column if not exists tkringsetting integer;
alter table devicenumplanmap add column if not exists tkringsetting_consecutive integer;
alter table devicenumplanmap add column if not exists tkringsetting_idlepickupalert integer;
alter table devicenumplanmap add column if not exists tkringsetting_activepickupalert integer;
alter table devicenumplanmap add column if not exists tkmwlpolicy integer;
alter table devicenumplanmap add column if not exists tkstatus_audiblemwi integer default 2;
alter table devicenumplanmap add column if not exists maxnumcalls integer;
alter table devicenumplanmap add column if not exists busytrigger integer;
alter table devicenumplanmap add column if not exists callinfodisplaymask integer;
alter table devicenumplanmap add column if not exists fkcallingsearchspace_monitoring varchar(36);
alter table devicenumplanmap add column if not exists fkrecordingprofile varchar(36);
alter table devicenumplanmap add column if not exists speeddial varchar(50) default '';
alter table devicenumplanmap add column if not exists logmissedcalls boolean default true;
alter table devicenumplanmap add column if not exists tkpreferredmediasource integer default 1;
do $$ begin alter table devicenumplanmap add constraint devicenumplanmap_fknumplan_fkey foreign key (fknumplan)
    references numplan(pkid) on delete cascade not valid; exception when duplicate_object then null; end $$;
create or replace function device_devicenumplanmap() returns trigger language plpgsql as $$
begin delete from devicenumplanmap where fkdevice = old.pkid; return old; end $$;
drop trigger if exists device_devicenumplanmap on device;
create trigger device_devicenumplanmap after delete on device for each row execute function device_devicenumplanmap();

-- Calling search spaces (CSSForm, IntercomCallingSearchSpaceForm: the dial plan pages) and their
-- partitions in search order (callingsearchspacemember); the phone, device and remote destination
-- pages join a device's calling search space by name.
create table if not exists callingsearchspace (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    tkpartitionusage   integer default 99
);
alter table callingsearchspace add column if not exists name varchar(50);
alter table callingsearchspace add column if not exists description varchar(128) default '';
alter table callingsearchspace add column if not exists tkpartitionusage integer default 99;
create table if not exists callingsearchspacemember (
    pkid               varchar(36) primary key,
    fkcallingsearchspace varchar(36),
    fkroutepartition   varchar(36),
    sortorder          integer default 0
);
alter table callingsearchspacemember add column if not exists fkcallingsearchspace varchar(36);
alter table callingsearchspacemember add column if not exists fkroutepartition varchar(36);
alter table callingsearchspacemember add column if not exists sortorder integer default 0;

-- Device pools (DevicePoolForm, written by the generic form handler of the system pages; the
-- connection monitor duration -1 when none is given; a strip-digits count 0 when none; the
-- find/list joins the call manager group and region by name; each local route group of a pool maps
-- to a route group). The device pages of phones and media read a pool's name, the SIP trunk
-- security profile its call manager group (SIPDeviceUtil checks trunk destinations per node), the
-- emergency pages (network) its ELIN group.
create table if not exists devicepool (
    pkid               varchar(36) primary key,
    name               varchar(50),
    fkcallmanagergroup varchar(36),
    fkelingroup        varchar(36),
    fkdatetimesetting  varchar(36),
    fkregion           varchar(36),
    fklocation         varchar(36),
    fksrst             varchar(36),
    fkcallingsearchspace_autoregistration varchar(36),
    fkmediaresourcelist varchar(36),
    tkcountry          integer,
    connectionmonitorduration integer not null default -1,
    fkphysicallocation varchar(36),
    fkdevicemobilitygroup varchar(36),
    fkcallingsearchspace_mobility varchar(36),
    fkcallingsearchspace_aar varchar(36),
    fkcallingsearchspace_adjunct varchar(36),
    fkaarneighborhood  varchar(36),
    tkrevertpriority   integer,
    tkstatus_joinacrosslines integer,
    tkbarge            integer,
    fkcallingsearchspace_cgpntransform varchar(36),
    fkcallingsearchspace_cdpntransform varchar(36),
    fkcallingsearchspace_rdntransform varchar(36),
    nationalprefix     varchar(16),
    internationalprefix varchar(16),
    unknownprefix      varchar(16),
    subscriberprefix   varchar(16),
    fkgeolocation      varchar(36),
    fkgeolocationfilter_lp varchar(36),
    fkcallingsearchspace_cgpnnational varchar(36),
    fkcallingsearchspace_cgpnintl varchar(36),
    fkcallingsearchspace_cgpnunknown varchar(36),
    fkcallingsearchspace_cgpningressdn varchar(36),
    fkcallingsearchspace_cgpnsubscriber varchar(36),
    nationalstripdigits integer default 0,
    internationalstripdigits integer default 0,
    unknownstripdigits integer default 0,
    subscriberstripdigits integer default 0,
    callednationalprefix varchar(16),
    calledinternationalprefix varchar(16),
    calledunknownprefix varchar(16),
    calledsubscriberprefix varchar(16),
    callednationalstripdigits integer default 0,
    calledinternationalstripdigits integer default 0,
    calledunknownstripdigits integer default 0,
    calledsubscriberstripdigits integer default 0,
    fkcallingsearchspace_callednational varchar(36),
    fkcallingsearchspace_calledintl varchar(36),
    fkcallingsearchspace_calledunknown varchar(36),
    fkcallingsearchspace_calledsubscriber varchar(36),
    fkviprpublisheddidpatterngroup varchar(36),
    fkcallingsearchspace_cntdpntransform varchar(36),
    fkwirelesslanprofilegroup varchar(36)
);
alter table devicepool add column if not exists name varchar(50);
alter table devicepool add column if not exists fkcallmanagergroup varchar(36);
alter table devicepool add column if not exists fkelingroup varchar(36);
alter table devicepool add column if not exists fkdatetimesetting varchar(36);
alter table devicepool add column if not exists fkregion varchar(36);
alter table devicepool add column if not exists fklocation varchar(36);
alter table devicepool add column if not exists fksrst varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_autoregistration varchar(36);
alter table devicepool add column if not exists fkmediaresourcelist varchar(36);
alter table devicepool add column if not exists tkcountry integer;
alter table devicepool add column if not exists connectionmonitorduration integer not null default -1;
alter table devicepool add column if not exists fkphysicallocation varchar(36);
alter table devicepool add column if not exists fkdevicemobilitygroup varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_mobility varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_aar varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_adjunct varchar(36);
alter table devicepool add column if not exists fkaarneighborhood varchar(36);
alter table devicepool add column if not exists tkrevertpriority integer;
alter table devicepool add column if not exists tkstatus_joinacrosslines integer;
alter table devicepool add column if not exists tkbarge integer;
alter table devicepool add column if not exists fkcallingsearchspace_cgpntransform varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cdpntransform varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_rdntransform varchar(36);
alter table devicepool add column if not exists nationalprefix varchar(16);
alter table devicepool add column if not exists internationalprefix varchar(16);
alter table devicepool add column if not exists unknownprefix varchar(16);
alter table devicepool add column if not exists subscriberprefix varchar(16);
alter table devicepool add column if not exists fkgeolocation varchar(36);
alter table devicepool add column if not exists fkgeolocationfilter_lp varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cgpnnational varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cgpnintl varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cgpnunknown varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cgpningressdn varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cgpnsubscriber varchar(36);
alter table devicepool add column if not exists nationalstripdigits integer default 0;
alter table devicepool add column if not exists internationalstripdigits integer default 0;
alter table devicepool add column if not exists unknownstripdigits integer default 0;
alter table devicepool add column if not exists subscriberstripdigits integer default 0;
alter table devicepool add column if not exists callednationalprefix varchar(16);
alter table devicepool add column if not exists calledinternationalprefix varchar(16);
alter table devicepool add column if not exists calledunknownprefix varchar(16);
alter table devicepool add column if not exists calledsubscriberprefix varchar(16);
alter table devicepool add column if not exists callednationalstripdigits integer default 0;
alter table devicepool add column if not exists calledinternationalstripdigits integer default 0;
alter table devicepool add column if not exists calledunknownstripdigits integer default 0;
alter table devicepool add column if not exists calledsubscriberstripdigits integer default 0;
alter table devicepool add column if not exists fkcallingsearchspace_callednational varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_calledintl varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_calledunknown varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_calledsubscriber varchar(36);
alter table devicepool add column if not exists fkviprpublisheddidpatterngroup varchar(36);
alter table devicepool add column if not exists fkcallingsearchspace_cntdpntransform varchar(36);
alter table devicepool add column if not exists fkwirelesslanprofilegroup varchar(36);

-- Regions (RegionFormHandler: the region's name; the bandwidth between two regions is in
-- regionmatrix): the system pages.
create table if not exists region (
    pkid               varchar(36) primary key,
    name               varchar(50)
);
alter table region add column if not exists name varchar(50);

-- Locations (LocationForm, written by the generic form handler: the audio, video and immersive
-- video bandwidth within the location, 0 unlimited; fkmatrix the location's row in matrix, which
-- the RSVP policies between locations refer to): the system pages.
create table if not exists location (
    pkid               varchar(36) primary key,
    name               varchar(50),
    withinlocation_kbits integer not null default 0,
    withinlocation_videokbits integer not null default 0,
    withinlocation_immersivekbits integer not null default 0,
    fkmatrix           varchar(36)
);
alter table location add column if not exists name varchar(50);
alter table location add column if not exists withinlocation_kbits integer not null default 0;
alter table location add column if not exists withinlocation_videokbits integer not null default 0;
alter table location add column if not exists withinlocation_immersivekbits integer not null default 0;
alter table location add column if not exists fkmatrix varchar(36);

-- Call manager groups (the group's name; tftpdefault marks the group that devices registering
-- themselves use, which SetCMGDefault moves to the group given) and their members in priority order
-- (callmanagergroupmember): written by the system pages; read by the device pool pages, the SIP
-- trunk security profile's check of trunk destinations per node (media, SIPDeviceUtil) and the hunt
-- list page (dialplan).
create table if not exists callmanagergroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    tftpdefault        boolean not null default false
);
alter table callmanagergroup add column if not exists name varchar(50);
alter table callmanagergroup add column if not exists tftpdefault boolean not null default false;
create table if not exists callmanagergroupmember (
    pkid               varchar(36) primary key,
    fkcallmanagergroup varchar(36),
    fkcallmanager      varchar(36),
    priority           integer not null default 0
);
alter table callmanagergroupmember add column if not exists fkcallmanagergroup varchar(36);
alter table callmanagergroupmember add column if not exists fkcallmanager varchar(36);
alter table callmanagergroupmember add column if not exists priority integer not null default 0;

-- The services of each server and whether they are activated: read by the music on hold server
-- pages (media: the media streaming service), IlsUtils.isIlsActivated (network: the ILS service,
-- tkservice 401), the location bandwidth manager pages (system: tkservice 210),
-- LdapUtil.getDirSyncServiceStatus (users: tkservice 27, the directory synchronisation, on the node
-- of tknodeusage 0) and the Trace Settings report (the trace level, file size and counts of each
-- service of a node).
create table if not exists processnodeservice (
    pkid               varchar(36) primary key,
    fkprocessnode      varchar(36),
    tkservice          integer,
    isactive           boolean,
    tracelevel         integer,
    maxfilesize        integer,
    numfiles           integer,
    numlines           integer
);
alter table processnodeservice add column if not exists fkprocessnode varchar(36);
alter table processnodeservice add column if not exists tkservice integer;
alter table processnodeservice add column if not exists isactive boolean;
alter table processnodeservice add column if not exists tracelevel integer;
alter table processnodeservice add column if not exists maxfilesize integer;
alter table processnodeservice add column if not exists numfiles integer;
alter table processnodeservice add column if not exists numlines integer;

-- Licence use per end user (the licence usage pages count each user's devices by licence tier) or
-- per device: the licensing pages.
create table if not exists licensingresourceusage (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36),
    fkdevice           varchar(36),
    tin                integer not null default 0,
    copper             integer not null default 0,
    bronze             integer not null default 0,
    silver             integer not null default 0,
    gold               integer not null default 0,
    telepresence       integer not null default 0,
    adjunct            integer not null default 0,
    unknowndevice      integer not null default 0,
    snr                boolean not null default false,
    em                 boolean not null default false,
    presence           boolean not null default false
);
alter table licensingresourceusage add column if not exists fkenduser varchar(36);
alter table licensingresourceusage add column if not exists fkdevice varchar(36);
alter table licensingresourceusage add column if not exists tin integer not null default 0;
alter table licensingresourceusage add column if not exists copper integer not null default 0;
alter table licensingresourceusage add column if not exists bronze integer not null default 0;
alter table licensingresourceusage add column if not exists silver integer not null default 0;
alter table licensingresourceusage add column if not exists gold integer not null default 0;
alter table licensingresourceusage add column if not exists telepresence integer not null default 0;
alter table licensingresourceusage add column if not exists adjunct integer not null default 0;
alter table licensingresourceusage add column if not exists unknowndevice integer not null default 0;
alter table licensingresourceusage add column if not exists snr boolean not null default false;
alter table licensingresourceusage add column if not exists em boolean not null default false;
alter table licensingresourceusage add column if not exists presence boolean not null default false;

-- Security profiles of phones (PhoneSecurityProfileFormHandler writes the form's fields by name;
-- the SIP and SCCP lists are the profiles of their security policy), SIP trunks and CUMA servers
-- (their forms write their fields by name): the pages of phones and media; the device pages take
-- the default profile of their policy and security mode; the CAPF report (users) reads a profile's
-- security and authentication modes.
create table if not exists securityprofile (
    pkid               varchar(36) primary key,
    description        varchar(128) default '',
    digestauthall      boolean not null default false,
    excludedigestcredflag boolean not null default false,
    incomingport       integer,
    isstandard         boolean not null default false,
    name               varchar(50),
    noncepolicytime    integer,
    tftpencryptedflag  boolean not null default false,
    tkdeviceprotocol   integer,
    tkeckeysize        integer,
    tkkeyorder         integer,
    tkauthenticationmode integer,
    tkdevicesecuritymode integer,
    tkkeysize          integer,
    tkmodel            integer,
    tksecuritypolicy   integer,
    tktransport        integer,
    tktransport_out    integer,
    tkv150sdpfilter    integer,
    applevelauth       boolean not null default false,
    aclpresencesubscription boolean not null default false,
    acloodrefer        boolean not null default false,
    aclunsolicitednotification boolean not null default false,
    aclallowreplace    boolean not null default false,
    transmitsecuritystatus boolean not null default false,
    allowchargingheader boolean not null default false,
    x509subjectname    varchar(4096) default '',
    serveriphostname   varchar(255) default ''
);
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
alter table securityprofile add column if not exists tkv150sdpfilter integer;
alter table securityprofile add column if not exists applevelauth boolean not null default false;
alter table securityprofile add column if not exists aclpresencesubscription boolean not null default false;
alter table securityprofile add column if not exists acloodrefer boolean not null default false;
alter table securityprofile add column if not exists aclunsolicitednotification boolean not null default false;
alter table securityprofile add column if not exists aclallowreplace boolean not null default false;
alter table securityprofile add column if not exists transmitsecuritystatus boolean not null default false;
alter table securityprofile add column if not exists allowchargingheader boolean not null default false;
alter table securityprofile add column if not exists x509subjectname varchar(4096) default '';
alter table securityprofile add column if not exists serveriphostname varchar(255) default '';

-- The members of route lists and hunt lists in selection order: route groups and line groups
-- (RouteListTwoForm, HuntListForm: the dial plan pages).
create table if not exists routelist (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    fkroutegroup       varchar(36),
    fklinegroup        varchar(36),
    selectionorder     integer default 0,
    fkdigitdiscardinstruction varchar(36),
    fkcallingsearchspace varchar(36),
    calledpartytransformationmask varchar(255) default '',
    callingpartytransformationmask varchar(255) default '',
    callingpartyprefixdigits varchar(255) default '',
    prefixdigitsout    varchar(255) default '',
    tkstatus_usefullyqualcallingpartynum integer default 2,
    tknumberingplan_called integer,
    tknumberingplan_calling integer,
    tkpriofnumber_called integer,
    tkpriofnumber_calling integer
);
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
-- a route or hunt list's members go with the list (its device)
do $$ begin alter table routelist add constraint routelist_fkdevice_fkey foreign key (fkdevice)
    references device(pkid) on delete cascade not valid; exception when duplicate_object then null; end $$;

-- Route groups (their distribution algorithm and QSIG variant, and the local route group; their
-- member gateways and trunks are in routegroupdevicemap): the dial plan pages; the device
-- find/lists (media) and the device pool pages (system) read their names.
create table if not exists routegroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    tkdistributealgorithm integer default 2,
    islocalroutegroup  boolean default false,
    tkqsig             integer default 4,
    description        varchar(128) default ''
);
alter table routegroup add column if not exists name varchar(50);
alter table routegroup add column if not exists tkdistributealgorithm integer default 2;
alter table routegroup add column if not exists islocalroutegroup boolean default false;
alter table routegroup add column if not exists tkqsig integer default 4;
alter table routegroup add column if not exists description varchar(128) default '';

-- Media resource groups (MRSRCGroupFormHandler: the group and its multicast flag; its member
-- devices in mediaresourcegroupmember) and media resource lists (MediaRscListFormHandler; their
-- groups in order in mediaresourcelistmember): the media pages.
create table if not exists mediaresourcegroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    multicast          boolean not null default false
);
alter table mediaresourcegroup add column if not exists name varchar(50);
alter table mediaresourcegroup add column if not exists description varchar(128) default '';
alter table mediaresourcegroup add column if not exists multicast boolean not null default false;
create table if not exists mediaresourcelist (
    pkid               varchar(36) primary key,
    name               varchar(50)
);
alter table mediaresourcelist add column if not exists name varchar(50);

-- Music on hold audio sources (the MOH audio and fixed MOH audio pages, the custom announcements
-- they may play, the multicast settings of the servers per source): the media pages; the queuing of
-- a hunt pilot's calls (dialplan) names a source.
create table if not exists mohaudiosource (
    pkid               varchar(36) primary key,
    sourceid           integer,
    name               varchar(50),
    multicast          boolean not null default false,
    sourcefile         varchar(255) default '',
    repeat             boolean not null default false,
    isexternalsource   boolean not null default false,
    enabled            boolean not null default false,
    alwaysplayinitialannouncement boolean not null default false,
    repeatinterval     integer,
    fkcustomannouncement_initial varchar(36),
    fkcustomannouncement_repeat varchar(36),
    tkuserlocale_announcements integer,
    lowsourcefiledatetime integer,
    highsourcefiledatetime integer
);
alter table mohaudiosource add column if not exists sourceid integer;
alter table mohaudiosource add column if not exists name varchar(50);
alter table mohaudiosource add column if not exists multicast boolean not null default false;
alter table mohaudiosource add column if not exists sourcefile varchar(255) default '';
alter table mohaudiosource add column if not exists repeat boolean not null default false;
alter table mohaudiosource add column if not exists isexternalsource boolean not null default false;
alter table mohaudiosource add column if not exists enabled boolean not null default false;
alter table mohaudiosource add column if not exists alwaysplayinitialannouncement boolean not null default false;
alter table mohaudiosource add column if not exists repeatinterval integer;
alter table mohaudiosource add column if not exists fkcustomannouncement_initial varchar(36);
alter table mohaudiosource add column if not exists fkcustomannouncement_repeat varchar(36);
alter table mohaudiosource add column if not exists tkuserlocale_announcements integer;
alter table mohaudiosource add column if not exists lowsourcefiledatetime integer;
alter table mohaudiosource add column if not exists highsourcefiledatetime integer;
-- the source file's upload and translation times, numbers of seconds since 1970 as the MOH audio page
-- reads them (an earlier version of this file made them text)
do $$ begin if (select data_type from information_schema.columns where table_name = 'mohaudiosource'
        and column_name = 'lowsourcefiledatetime') <> 'integer' then
    alter table mohaudiosource alter lowsourcefiledatetime drop default, alter highsourcefiledatetime drop default,
        alter lowsourcefiledatetime type integer using nullif(lowsourcefiledatetime::text, '')::integer,
        alter highsourcefiledatetime type integer using nullif(highsourcefiledatetime::text, '')::integer; end if; end $$;
-- the sources are the slots 1 to 501 (51 the fixed audio source), unnamed until a file is assigned
-- (the MOH audio save updates the slot of its source id; its delete empties it again)
insert into mohaudiosource (pkid, sourceid, name)
    select md5('mohaudiosource ' || n)::uuid::varchar, n, '' from generate_series(1, 501) n
    where not exists (select 1 from mohaudiosource where sourceid = n);

-- SRST references (SRSTForm: address and ports of the site's gateway; a secure one holds the
-- certificate read from its certificate provider port): the system pages.
create table if not exists srst (
    pkid               varchar(36) primary key,
    name               varchar(50),
    ipaddr1            varchar(255),
    port1              integer,
    issecure           boolean not null default false,
    certificateproviderport integer,
    sipport1           integer,
    sipipaddr1         varchar(255),
    sipipv6addr        varchar(255),
    certificate        text
);
alter table srst add column if not exists name varchar(50);
alter table srst add column if not exists ipaddr1 varchar(255);
alter table srst add column if not exists port1 integer;
alter table srst add column if not exists issecure boolean not null default false;
alter table srst add column if not exists certificateproviderport integer;
alter table srst add column if not exists sipport1 integer;
alter table srst add column if not exists sipipaddr1 varchar(255);
alter table srst add column if not exists sipipv6addr varchar(255);
alter table srst add column if not exists certificate text;

-- Feature configuration parameters, a key/value per feature (tkfeatureconfig): the system pages;
-- the ILS settings by keyname (network: IlsUtils, tkfeatureconfig 6).
create table if not exists featureconfig (
    pkid               varchar(36) primary key,
    tkfeatureconfig    integer,
    keyname            varchar(50),
    value              varchar(1024)
);
alter table featureconfig add column if not exists tkfeatureconfig integer;
alter table featureconfig add column if not exists keyname varchar(50);
alter table featureconfig add column if not exists value varchar(1024);

-- Secure settings by name: NativeEmergencyCallHandling, which the emergency pages (network) set and
-- the phone page, the route pattern and the device pool page ("Enabled" hides route groups) read.
create table if not exists secureconfig (
    pkid               varchar(36) primary key,
    name               varchar(50),
    value              varchar(255)
);
alter table secureconfig add column if not exists name varchar(50);
alter table secureconfig add column if not exists value varchar(255);
-- a presence server's domain row (the server page inserts it by name and value)
alter table secureconfig alter column pkid set default gen_random_uuid()::varchar;

-- Application and directory dial rules (AppdialrulesForm, DirectoryDialRulesForm;
-- tkapplicationdialrule 1 or 2, priority orders the rules of one kind): the network pages.
create table if not exists applicationdialrule (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(100),
    numbeginwith       varchar(50),
    numofdigits        integer,
    digitsremoved      integer,
    prefix             varchar(50),
    priority           integer,
    tkapplicationdialrule integer
);
alter table applicationdialrule add column if not exists name varchar(50);
alter table applicationdialrule add column if not exists description varchar(100);
alter table applicationdialrule add column if not exists numbeginwith varchar(50);
alter table applicationdialrule add column if not exists numofdigits integer;
alter table applicationdialrule add column if not exists digitsremoved integer;
alter table applicationdialrule add column if not exists prefix varchar(50);
alter table applicationdialrule add column if not exists priority integer;
alter table applicationdialrule add column if not exists tkapplicationdialrule integer;

-- Application servers (ApplicationServerForm: the network pages); the directory number pages map a
-- number to one (voice mail), the user pages list the servers a user has an account on.
create table if not exists appserver (
    pkid               varchar(36) primary key,
    name               varchar(128),
    tkappserver        integer,
    ipaddr             varchar(255),
    administrationurl  varchar(255),
    enduserurl         varchar(255),
    fkprocessnode      varchar(36)
);
alter table appserver add column if not exists name varchar(128);
alter table appserver add column if not exists tkappserver integer;
alter table appserver add column if not exists ipaddr varchar(255);
alter table appserver add column if not exists administrationurl varchar(255);
alter table appserver add column if not exists enduserurl varchar(255);
alter table appserver add column if not exists fkprocessnode varchar(36);

-- The end users of a device (tkuserassociation 1 owner, 3 the digest user the phone page keeps, 5
-- device profiles, 7 CTI-controlled; one default profile): the pages of phones and users.
create table if not exists enduserdevicemap (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36),
    fkenduser          varchar(36),
    tkuserassociation  integer,
    defaultprofile     boolean not null default false
);
alter table enduserdevicemap add column if not exists fkdevice varchar(36);
alter table enduserdevicemap add column if not exists fkenduser varchar(36);
alter table enduserdevicemap add column if not exists tkuserassociation integer;
alter table enduserdevicemap add column if not exists defaultprofile boolean not null default false;

-- SIP profiles (SIPProfileFormHandler writes the form's fields by name): the media pages.
create table if not exists sipprofile (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    defaulttelephonyeventpayloadtype integer,
    zzredirectbyapp    boolean not null default false,
    ringing180         boolean not null default false,
    isstandard         boolean not null default false,
    siptimerinviteexp  integer,
    siptimerregdelta   integer,
    siptimerregexpires integer,
    siptimert1         integer,
    siptimert2         integer,
    sipretryinvite     integer,
    sipretrynoninvite  integer,
    sipstartmediaport  integer,
    zzcallpickupuri    varchar(128) default '',
    zzcallpickuplisturi varchar(128) default '',
    zzcallpickupgroupuri varchar(128) default '',
    zzmeetmeserviceuri varchar(128) default '',
    tkzzuserinfo       integer,
    tkzzdtmfdblevel    integer,
    tkzzpreff_zzcallholdringback integer,
    tkzzpreff_zzanonymouscallblock integer,
    tkzzpreff_zzcalleridblocking integer,
    tkzzdndcontrol     integer,
    tktelnetlevel      integer,
    zztimerkeepaliveexpires integer,
    zztimersubscribeexpires integer,
    zztimersubscribedelta integer,
    zzmaxredirects     integer,
    zzoffhooktofirstdigittmr integer,
    zzstopmediaport    integer,
    zzcallforwarduri   varchar(128) default '',
    zzabbreviateddialuri varchar(128) default '',
    zzcnfjoinenabled   boolean not null default false,
    zzrfc2543hold      boolean not null default false,
    zzsemiattendedtransfer boolean not null default false,
    zzenablevad        boolean not null default false,
    zzstuttermsgwaiting boolean not null default false,
    t38invite          boolean not null default false,
    fkresourceprioritynamespacelist varchar(36),
    tksipreroute       integer,
    enableanatforearlyoffercalls boolean not null default false,
    tkrsvpoversip      integer,
    fallbacktolocalrsvp boolean not null default false,
    tksiprel1xxoptions integer,
    tkgclear           integer,
    inactivesdprequired boolean not null default false,
    enableoutboundoptionsping boolean not null default false,
    optionspingintervalwhenstatusok integer,
    optionspingintervalwhenstatusnotok integer,
    earlyoffersupportforvoicecall boolean not null default false,
    sendrecvsdpinmidcallinvite boolean not null default false,
    delivercnfbridgeid boolean not null default false,
    sipoptionspingtimer integer,
    sipoptionspingretrycount integer
);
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

-- Common device profiles (no form handler of their own: the generic one writes the form's fields by
-- name): the phone pages.
create table if not exists commondeviceconfig (
    pkid               varchar(36) primary key,
    calreference       integer default -1,
    fkmlppdomain       varchar(36),
    fksoftkeytemplate  varchar(36),
    holdpartynetworkholdmohaudiosourceid integer,
    holdpartyuserholdmohaudiosourceid integer,
    name               varchar(50),
    tkcalmode          integer,
    tkipaddressingmode integer,
    tkipaddressingmodeprefcontrol integer,
    tkpreemption       integer,
    tkstatus_allowipv6autoconfigforphones integer,
    tkstatus_allowipv6duplicateaddressdetection integer,
    tkstatus_ipv6acceptredirectmessages integer,
    tkstatus_ipv6replymulticastechorequest integer,
    tkstatus_mlppindicationstatus integer,
    tkstatus_viprenabled boolean not null default false,
    tkuserlocale       integer,
    usetrustedrelaypoint boolean not null default false
);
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

-- Common phone profiles (CommonPhoneConfigFormHandler writes the form's fields by name; their
-- product specific settings are the XML of the profile's commonphoneconfigxml row): the phone
-- pages.
create table if not exists commonphoneconfig (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    zzunlockpassword   varchar(15),
    zzbackgroundimageaccess boolean not null default false,
    isstandard         boolean not null default false,
    tkdndoption        integer,
    tkringsetting_dnd  integer,
    tkphonepersonalization integer,
    tkstatus_alwaysuseprimeline integer,
    tkstatus_alwaysuseprimelineforvm integer,
    tkphoneservicedisplay integer,
    sshuserid          varchar(50),
    sshpassword        varchar(255),
    fkvpngroup         varchar(36),
    fkvpnprofile       varchar(36),
    fkfeaturecontrolpolicy varchar(36),
    fkwifihotspotprofile varchar(36)
);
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

-- Softkey templates (SoftkeyTemplateFormHandler writes name, description and the standard template
-- it is based on): the phone pages.
create table if not exists softkeytemplate (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    iksoftkeytemplate_base varchar(36)
);
alter table softkeytemplate add column if not exists name varchar(50);
alter table softkeytemplate add column if not exists description varchar(128) default '';
alter table softkeytemplate add column if not exists iksoftkeytemplate_base varchar(36);

-- Time schedules (TimeScheduleForm; the time periods they are made of in
-- timescheduletimeperiodmap): the dial plan pages.
create table if not exists timeschedule (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    fkenduser          varchar(36),
    ispublished        boolean default false,
    tktimeschedulecategory integer default 0
);
alter table timeschedule add column if not exists name varchar(50);
alter table timeschedule add column if not exists description varchar(128) default '';
alter table timeschedule add column if not exists fkenduser varchar(36);
alter table timeschedule add column if not exists ispublished boolean default false;
alter table timeschedule add column if not exists tktimeschedulecategory integer default 0;
-- (end of the shared tables)

-- Type tables written by tools/gen-type-tables.py (begin)
create table if not exists typeadminboolean (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeadminboolean (enum, name, moniker) values
    (0, 'ADMIN_BOOLEAN_FALSE', 'ADMIN_BOOLEAN_FALSE'),
    (1, 'ADMIN_BOOLEAN_TRUE', 'ADMIN_BOOLEAN_TRUE'),
    (2, 'ADMIN_BOOLEAN_DEFAULT', 'ADMIN_BOOLEAN_DEFAULT')
    on conflict (enum) do nothing;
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
create table if not exists typeapplicationdialrule (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeapplicationdialrule (enum, name, moniker) values
    (1, 'APPDIAL_RULE_BASIC', 'APPDIAL_RULE_BASIC'),
    (2, 'APPDIAL_RULE_DIRECTORY', 'APPDIAL_RULE_DIRECTORY')
    on conflict (enum) do nothing;
create table if not exists typeappserver (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeappserver (enum, name, moniker) values
    (1, 'APP_SERVER_UNITY_4_X', 'APP_SERVER_UNITY_4_X'),
    (2, 'APP_SERVER_UNITY_1_X', 'APP_SERVER_UNITY_1_X'),
    (3, 'APP_SERVER_EPAS', 'APP_SERVER_EPAS'),
    (4, 'APP_SERVER_CUMA', 'APP_SERVER_CUMA'),
    (5, 'APP_SERVER_CER_LOC_MGMT', 'APP_SERVER_CER_LOC_MGMT'),
    (6, 'APP_SERVER_WEB_DIALER', 'APP_SERVER_WEB_DIALER'),
    (9, 'APP_SERVER_REMOTE_SYSLOG', 'APP_SERVER_REMOTE_SYSLOG')
    on conflict (enum) do nothing;
create table if not exists typeappservercontent (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeappservercontent (enum, name, moniker) values
    (1, 'APP_SERVER_CONTENT_UNITY_KUBRIK', 'APP_SERVER_CONTENT_UNITY_KUBRIK'),
    (2, 'APP_SERVER_CONTENT_UNITY_PRE_KUBRIK', 'APP_SERVER_CONTENT_UNITY_PRE_KUBRIK')
    on conflict (enum) do nothing;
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
create table if not exists typebandwidth (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typebandwidth (enum, name, moniker) values
    (-3, 'BANDWIDTH_Keep_Current', 'BANDWIDTH_Keep_Current'),
    (-2, 'BANDWIDTH_Default', 'BANDWIDTH_Default'),
    (7, 'BANDWIDTH_56K', 'BANDWIDTH_56K'),
    (10, 'BANDWIDTH_729', 'BANDWIDTH_729'),
    (13, 'BANDWIDTH_13K', 'BANDWIDTH_13K'),
    (16, 'BANDWIDTH_728', 'BANDWIDTH_728'),
    (24, 'BANDWIDTH_24K', 'BANDWIDTH_24K'),
    (32, 'BANDWIDTH_ISAC', 'BANDWIDTH_ISAC'),
    (64, 'BANDWIDTH_1M', 'BANDWIDTH_1M'),
    (128, 'BANDWIDTH_128K', 'BANDWIDTH_128K'),
    (256, 'BANDWIDTH_256K', 'BANDWIDTH_256K')
    on conflict (enum) do nothing;
create table if not exists typebatfile (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typebatfile (enum, name, moniker) values
    (0, 'BATFILE_NONE', 'BATFILE_NONE'),
    (1, 'BATFILE_INSERT_FILES', 'BATFILE_INSERT_FILES'),
    (2, 'BATFILE_EXPORT_FILES', 'BATFILE_EXPORT_FILES'),
    (3, 'BATFILE_REPORT_FILES', 'BATFILE_REPORT_FILES'),
    (4, 'BATFILE_CUSTOM_FILES', 'BATFILE_CUSTOM_FILES'),
    (5, 'BATFILE_LOG_FILES', 'BATFILE_LOG_FILES'),
    (6, 'BATFILE_EXCEL_TEMPLATE', 'BATFILE_EXCEL_TEMPLATE'),
    (7, 'BATFILE_TAR_FILES', 'BATFILE_TAR_FILES')
    on conflict (enum) do nothing;
create table if not exists typebatfunction (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typebatfunction (enum, name, moniker) values
    (1, 'FUNCTION_INSERT_ALL_PHONES', 'FUNCTION_INSERT_ALL_PHONES'),
    (2, 'FUNCTION_INSERT_SPECIFIC_PHONES', 'FUNCTION_INSERT_SPECIFIC_PHONES'),
    (3, 'FUNCTION_INSERT_USERS', 'FUNCTION_INSERT_USERS'),
    (4, 'FUNCTION_INSERT_ALL_UDP', 'FUNCTION_INSERT_ALL_UDP'),
    (5, 'FUNCTION_INSERT_SPECIFIC_UDP', 'FUNCTION_INSERT_SPECIFIC_UDP'),
    (6, 'FUNCTION_INSERT_VG200_GATEWAYS', 'FUNCTION_INSERT_VG200_GATEWAYS'),
    (7, 'FUNCTION_INSERT_CAT6K_FXS_PORTS', 'FUNCTION_INSERT_CAT6K_FXS_PORTS'),
    (8, 'FUNCTION_INSERT_PICKUP_GROUPS', 'FUNCTION_INSERT_PICKUP_GROUPS'),
    (9, 'FUNCTION_INSERT_FAC', 'FUNCTION_INSERT_FAC'),
    (10, 'FUNCTION_INSERT_CLIENT_MATTER_CODES', 'FUNCTION_INSERT_CLIENT_MATTER_CODES'),
    (11, 'FUNCTION_INSERT_PHONES_USERS', 'FUNCTION_INSERT_PHONES_USERS'),
    (12, 'FUNCTION_INSERT_MANAGERS', 'FUNCTION_INSERT_MANAGERS'),
    (13, 'FUNCTION_INSERT_ASSISTANTS', 'FUNCTION_INSERT_ASSISTANTS'),
    (14, 'FUNCTION_INSERT_MANAGERS_ASSISTANTS', 'FUNCTION_INSERT_MANAGERS_ASSISTANTS'),
    (15, 'FUNCTION_DELETE_PHONES_QUERY', 'FUNCTION_DELETE_PHONES_QUERY'),
    (16, 'FUNCTION_DELETE_UDP_QUERY', 'FUNCTION_DELETE_UDP_QUERY'),
    (17, 'FUNCTION_DELETE_USERS_QUERY', 'FUNCTION_DELETE_USERS_QUERY'),
    (18, 'FUNCTION_DELETE_MANAGERS_QUERY', 'FUNCTION_DELETE_MANAGERS_QUERY'),
    (19, 'FUNCTION_DELETE_ASSISTANTS_QUERY', 'FUNCTION_DELETE_ASSISTANTS_QUERY'),
    (20, 'FUNCTION_DELETE_LINES_QUERY', 'FUNCTION_DELETE_LINES_QUERY'),
    (21, 'FUNCTION_DELETE_PICKUP_GROUPS_QUERY', 'FUNCTION_DELETE_PICKUP_GROUPS_QUERY'),
    (22, 'FUNCTION_DELETE_CLIENT_MATTER_CODES', 'FUNCTION_DELETE_CLIENT_MATTER_CODES'),
    (23, 'FUNCTION_DELETE_FORCED_AUTHORIZATION_CODES', 'FUNCTION_DELETE_FORCED_AUTHORIZATION_CODES'),
    (24, 'FUNCTION_DELETE_GATEWAYS_QUERY', 'FUNCTION_DELETE_GATEWAYS_QUERY'),
    (25, 'FUNCTION_DELETE_PHONES_CUSTOM_FILE', 'FUNCTION_DELETE_PHONES_CUSTOM_FILE'),
    (26, 'FUNCTION_DELETE_USERS_CUSTOM_FILE', 'FUNCTION_DELETE_USERS_CUSTOM_FILE'),
    (27, 'FUNCTION_DELETE_MANAGERS_CUSTOM_FILE', 'FUNCTION_DELETE_MANAGERS_CUSTOM_FILE'),
    (28, 'FUNCTION_DELETE_CAT6K_FXS_PORTS', 'FUNCTION_DELETE_CAT6K_FXS_PORTS'),
    (29, 'FUNCTION_DELETE_MANAGERS_ASSISTANTS', 'FUNCTION_DELETE_MANAGERS_ASSISTANTS'),
    (30, 'FUNCTION_UPDATE_PHONES_QUERY', 'FUNCTION_UPDATE_PHONES_QUERY'),
    (31, 'FUNCTION_UPDATE_USERS_QUERY', 'FUNCTION_UPDATE_USERS_QUERY'),
    (32, 'FUNCTION_UPDATE_PHONES_CUSTOM_FILE', 'FUNCTION_UPDATE_PHONES_CUSTOM_FILE'),
    (33, 'FUNCTION_UPDATE_USERS_CUSTOM_FILE', 'FUNCTION_UPDATE_USERS_CUSTOM_FILE'),
    (34, 'FUNCTION_UPDATE_CAT6K_FXS_PORTS_CUSTOM_FILE', 'FUNCTION_UPDATE_CAT6K_FXS_PORTS_CUSTOM_FILE'),
    (35, 'FUNCTION_PHONE_ADD_LINES', 'FUNCTION_PHONE_ADD_LINES'),
    (36, 'FUNCTION_RESET_RESTART_PHONES_QUERY', 'FUNCTION_RESET_RESTART_PHONES_QUERY'),
    (37, 'FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE', 'FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE'),
    (38, 'FUNCTION_GENERATE_PHONES_REPORTS', 'FUNCTION_GENERATE_PHONES_REPORTS'),
    (39, 'FUNCTION_GENERATE_USERS_REPORTS', 'FUNCTION_GENERATE_USERS_REPORTS'),
    (40, 'FUNCTION_GENERATE_MANAGER_REPORTS', 'FUNCTION_GENERATE_MANAGER_REPORTS'),
    (41, 'FUNCTION_GENERATE_ASSISTANT_REPORTS', 'FUNCTION_GENERATE_ASSISTANT_REPORTS'),
    (42, 'FUNCTION_GENERATE_UDP_REPORTS', 'FUNCTION_GENERATE_UDP_REPORTS'),
    (43, 'FUNCTION_GENERATE_VG200', 'FUNCTION_GENERATE_VG200'),
    (44, 'FUNCTION_EXPORT_ALL_PHONES', 'FUNCTION_EXPORT_ALL_PHONES'),
    (45, 'FUNCTION_EXPORT_SPECIFIC_PHONES', 'FUNCTION_EXPORT_SPECIFIC_PHONES'),
    (46, 'FUNCTION_EXPORT_ALL_UDP', 'FUNCTION_EXPORT_ALL_UDP'),
    (47, 'FUNCTION_EXPORT_SPECIFIC_UDP', 'FUNCTION_EXPORT_SPECIFIC_UDP'),
    (48, 'FUNCTION_EXPORT_USERS', 'FUNCTION_EXPORT_USERS'),
    (49, 'FUNCTION_RESET_USERS_PWD_PIN_QUERY', 'FUNCTION_RESET_USERS_PWD_PIN_QUERY'),
    (50, 'FUNCTION_RESET_USERS_PWD_PIN_CUSTOM', 'FUNCTION_RESET_USERS_PWD_PIN_CUSTOM'),
    (51, 'FUNCTION_PHONE_CAPF_CONFIGURATION', 'FUNCTION_PHONE_CAPF_CONFIGURATION'),
    (52, 'FUNCTION_GENERATE_UDP', 'FUNCTION_GENERATE_UDP'),
    (53, 'FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE', 'FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE'),
    (54, 'FUNCTION_ADD_PHONE_FILE_FORMAT', 'FUNCTION_ADD_PHONE_FILE_FORMAT'),
    (55, 'FUNCTION_ADD_UDP_FILE_FORMAT', 'FUNCTION_ADD_UDP_FILE_FORMAT'),
    (56, 'FUNCTION_ADD_USER_FILE_FORMAT', 'FUNCTION_ADD_USER_FILE_FORMAT'),
    (57, 'FUNCTION_PHONE_FILE_FORMAT', 'FUNCTION_PHONE_FILE_FORMAT'),
    (58, 'FUNCTION_UDP_FILE_FORMAT', 'FUNCTION_UDP_FILE_FORMAT'),
    (59, 'FUNCTION_USER_FILE_FORMAT', 'FUNCTION_USER_FILE_FORMAT'),
    (60, 'FUNCTION_DELETE_UDP_CUSTOM_FILE', 'FUNCTION_DELETE_UDP_CUSTOM_FILE'),
    (61, 'FUNCTION_DELETE_VG200_GATEWAYS_CUSTOM_FILE', 'FUNCTION_DELETE_VG200_GATEWAYS_CUSTOM_FILE'),
    (62, 'FUNCTION_VALIDATE_ALL_PHONES', 'FUNCTION_VALIDATE_ALL_PHONES'),
    (63, 'FUNCTION_VALIDATE_SPECIFIC_PHONES', 'FUNCTION_VALIDATE_SPECIFIC_PHONES'),
    (64, 'FUNCTION_VALIDATE_ALL_UDP', 'FUNCTION_VALIDATE_ALL_UDP'),
    (65, 'FUNCTION_VALIDATE_SPECIFIC_UDP', 'FUNCTION_VALIDATE_SPECIFIC_UDP'),
    (66, 'FUNCTION_VALIDATE_USERS', 'FUNCTION_VALIDATE_USERS'),
    (67, 'FUNCTION_UDP_ADD_LINES', 'FUNCTION_UDP_ADD_LINES'),
    (68, 'FUNCTION_UPDATE_PHONES_CSV_FILE', 'FUNCTION_UPDATE_PHONES_CSV_FILE'),
    (70, 'FUNCTION_UPDATE_LINES_QUERY', 'FUNCTION_UPDATE_LINES_QUERY'),
    (71, 'FUNCTION_VALIDATE_PHONES_USERS', 'FUNCTION_VALIDATE_PHONES_USERS'),
    (72, 'FUNCTION_EXCEL_CSV_TOOL', 'FUNCTION_EXCEL_CSV_TOOL'),
    (73, 'FUNCTION_MANAGER_FILE_FORMAT', 'FUNCTION_MANAGER_FILE_FORMAT'),
    (74, 'FUNCTION_ASSISTANT_FILE_FORMAT', 'FUNCTION_ASSISTANT_FILE_FORMAT'),
    (75, 'FUNCTION_ADD_PHONES_USERS_FILE_FORMAT', 'FUNCTION_ADD_PHONES_USERS_FILE_FORMAT'),
    (76, 'FUNCTION_MIGRATE_PHONES_SCCP_TO_SIP', 'FUNCTION_MIGRATE_PHONES_SCCP_TO_SIP'),
    (77, 'FUNCTION_COMMERCIAL_EXPORT', 'FUNCTION_COMMERCIAL_EXPORT'),
    (78, 'FUNCTION_COMMERCIAL_IMPORT', 'FUNCTION_COMMERCIAL_IMPORT'),
    (79, 'FUNCTION_UPDATE_CUPSUSERS_CUSTOM_FILE', 'FUNCTION_UPDATE_CUPSUSERS_CUSTOM_FILE'),
    (80, 'FUNCTION_EXPORT_CUPSUSERS', 'FUNCTION_EXPORT_CUPSUSERS'),
    (81, 'FUNCTION_REGION_MATRIX', 'FUNCTION_REGION_MATRIX'),
    (82, 'FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE', 'FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE'),
    (83, 'FUNCTION_EXPORT_LINE_APPEARANCE', 'FUNCTION_EXPORT_LINE_APPEARANCE'),
    (84, 'FUNCTION_INSERT_ACCESS_LIST', 'FUNCTION_INSERT_ACCESS_LIST'),
    (85, 'FUNCTION_DELETE_ACCESS_LIST', 'FUNCTION_DELETE_ACCESS_LIST'),
    (86, 'FUNCTION_EXPORT_ACCESS_LIST', 'FUNCTION_EXPORT_ACCESS_LIST'),
    (87, 'FUNCTION_ACCESS_LIST_FILE_FORMAT', 'FUNCTION_ACCESS_LIST_FILE_FORMAT'),
    (88, 'FUNCTION_INSERT_REMOTE_DESTINATION_PROFILES', 'FUNCTION_INSERT_REMOTE_DESTINATION_PROFILES'),
    (89, 'FUNCTION_DELETE_REMOTE_DESTINATION_PROFILES', 'FUNCTION_DELETE_REMOTE_DESTINATION_PROFILES'),
    (90, 'FUNCTION_EXPORT_REMOTE_DESTINATION_PROFILES', 'FUNCTION_EXPORT_REMOTE_DESTINATION_PROFILES'),
    (91, 'FUNCTION_INSERT_REMOTE_DESTINATION', 'FUNCTION_INSERT_REMOTE_DESTINATION'),
    (92, 'FUNCTION_DELETE_REMOTE_DESTINATION', 'FUNCTION_DELETE_REMOTE_DESTINATION'),
    (93, 'FUNCTION_EXPORT_REMOTE_DESTINATION', 'FUNCTION_EXPORT_REMOTE_DESTINATION'),
    (94, 'FUNCTION_REMOTE_DESTINATION_FILE_FORMAT', 'FUNCTION_REMOTE_DESTINATION_FILE_FORMAT'),
    (95, 'FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT', 'FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT'),
    (96, 'FUNCTION_ADD_REMOTE_DEST_PROFILE_FILE_FORMAT', 'FUNCTION_ADD_REMOTE_DEST_PROFILE_FILE_FORMAT'),
    (99, 'FUNCTION_CONFIG_DEPENDENCY', 'FUNCTION_CONFIG_DEPENDENCY'),
    (100, 'FUNCTION_UPDATE_INTERCOM_DN_QUERY', 'FUNCTION_UPDATE_INTERCOM_DN_QUERY'),
    (101, 'FUNCTION_INSERT_INTERCOM_DN', 'FUNCTION_INSERT_INTERCOM_DN'),
    (102, 'FUNCTION_ADD_GATEWAY_FILE_FORMAT', 'FUNCTION_ADD_GATEWAY_FILE_FORMAT'),
    (103, 'FUNCTION_GATEWAY_FILE_FORMAT', 'FUNCTION_GATEWAY_FILE_FORMAT'),
    (108, 'FUNCTION_VALIDATE_CONFIG', 'FUNCTION_VALIDATE_CONFIG'),
    (109, 'FUNCTION_DELETE_UNASSIGNED_DN_QUERY', 'FUNCTION_DELETE_UNASSIGNED_DN_QUERY'),
    (110, 'FUNCTION_INSERT_UDP_INTERCOM_DN', 'FUNCTION_INSERT_UDP_INTERCOM_DN'),
    (111, 'FUNCTION_PHONE_MIGRATION', 'FUNCTION_PHONE_MIGRATION'),
    (112, 'FUNCTION_INSERT_EMCC', 'FUNCTION_INSERT_EMCC'),
    (113, 'FUNCTION_UPDATE_EMCC', 'FUNCTION_UPDATE_EMCC'),
    (114, 'FUNCTION_DELETE_EMCC', 'FUNCTION_DELETE_EMCC'),
    (115, 'FUNCTION_EMCC_TEMPLATE', 'FUNCTION_EMCC_TEMPLATE'),
    (116, 'FUNCTION_INSERT_VIPR_EXCLUSION_NUMBER_GROUP', 'FUNCTION_INSERT_VIPR_EXCLUSION_NUMBER_GROUP'),
    (117, 'FUNCTION_DELETE_VIPR_EXCLUSION_NUMBER_GROUP', 'FUNCTION_DELETE_VIPR_EXCLUSION_NUMBER_GROUP'),
    (118, 'FUNCTION_INSERT_VIPR_ROUTE_FILTER_GROUP', 'FUNCTION_INSERT_VIPR_ROUTE_FILTER_GROUP'),
    (119, 'FUNCTION_DELETE_VIPR_ROUTE_FILTER_GROUP', 'FUNCTION_DELETE_VIPR_ROUTE_FILTER_GROUP'),
    (120, 'FUNCTION_INSERT_VIPR_ROUTE_FILTER_ELEMENT', 'FUNCTION_INSERT_VIPR_ROUTE_FILTER_ELEMENT'),
    (121, 'FUNCTION_DELETE_VIPR_ROUTE_FILTER_ELEMENT', 'FUNCTION_DELETE_VIPR_ROUTE_FILTER_ELEMENT'),
    (122, 'FUNCTION_INSERT_VIPR_ENROLLED_DID_PATTERN_GROUP', 'FUNCTION_INSERT_VIPR_ENROLLED_DID_PATTERN_GROUP'),
    (123, 'FUNCTION_DELETE_VIPR_ENROLLED_DID_PATTERN_GROUP', 'FUNCTION_DELETE_VIPR_ENROLLED_DID_PATTERN_GROUP'),
    (124, 'FUNCTION_INSERT_FALLBACK_PROFILE', 'FUNCTION_INSERT_FALLBACK_PROFILE'),
    (125, 'FUNCTION_DELETE_FALLBACK_PROFILE', 'FUNCTION_DELETE_FALLBACK_PROFILE'),
    (126, 'FUNCTION_INSERT_CAPF_PROFILE', 'FUNCTION_INSERT_CAPF_PROFILE'),
    (127, 'FUNCTION_DELETE_CAPF_PROFILE', 'FUNCTION_DELETE_CAPF_PROFILE'),
    (128, 'FUNCTION_EXPORT_CAPF_PROFILE', 'FUNCTION_EXPORT_CAPF_PROFILE'),
    (129, 'FUNCTION_CAPF_FORMAT', 'FUNCTION_CAPF_FORMAT'),
    (130, 'FUNCTION_INSERT_MOBILITY_PROFILE', 'FUNCTION_INSERT_MOBILITY_PROFILE'),
    (131, 'FUNCTION_DELETE_MOBILITY_PROFILE', 'FUNCTION_DELETE_MOBILITY_PROFILE'),
    (132, 'FUNCTION_EXPORT_MOBILITY_PROFILE', 'FUNCTION_EXPORT_MOBILITY_PROFILE'),
    (133, 'FUNCTION_MOBILITY_FORMAT', 'FUNCTION_MOBILITY_FORMAT'),
    (134, 'FUNCTION_UPDATE_UDP_QUERY', 'FUNCTION_UPDATE_UDP_QUERY'),
    (135, 'FUNCTION_UPDATE_UDP_CUSTOM_FILE', 'FUNCTION_UPDATE_UDP_CUSTOM_FILE')
    on conflict (enum) do nothing;
create table if not exists typebe6000starterbundle (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typebe6000starterbundle (enum, name, moniker) values
    (1, 'TYPEBE6000STARTERBUNDLE_BE6K_START_UCL35_12_5', 'TYPEBE6000STARTERBUNDLE_BE6K_START_UCL35_12_5'),
    (2, 'TYPEBE6000STARTERBUNDLE_BE6K_START_UWL35_12_5', 'TYPEBE6000STARTERBUNDLE_BE6K_START_UWL35_12_5'),
    (3, 'TYPEBE6000STARTERBUNDLE_NONE', 'TYPEBE6000STARTERBUNDLE_NONE')
    on conflict (enum) do nothing;
create table if not exists typecallerfiltermask (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecallerfiltermask (enum, name, moniker) values
    (0, 'CALLER_FILTER_MASK_DN', 'CALLER_FILTER_MASK_DN'),
    (1, 'CALLER_FILTER_MASK_NOT_AVAILABLE', 'CALLER_FILTER_MASK_NOT_AVAILABLE'),
    (2, 'CALLER_FILTER_MASK_PRIVATE', 'CALLER_FILTER_MASK_PRIVATE')
    on conflict (enum) do nothing;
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
create table if not exists typecertificateservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecertificateservice (enum, name, moniker) values
    (1, 'CERTIFICATE_SERVICE_PHONE_TRUST', 'CERTIFICATE_SERVICE_PHONE_TRUST'),
    (2, 'CERTIFICATE_SERVICE_PHONE_VPN_TRUST', 'CERTIFICATE_SERVICE_PHONE_VPN_TRUST'),
    (3, 'CERTIFICATE_SERVICE_CALLMANAGER', 'CERTIFICATE_SERVICE_CALLMANAGER'),
    (4, 'CERTIFICATE_SERVICE_CALLMANAGER_TRUST', 'CERTIFICATE_SERVICE_CALLMANAGER_TRUST'),
    (5, 'CERTIFICATE_SERVICE_TOMCAT', 'CERTIFICATE_SERVICE_TOMCAT'),
    (6, 'CERTIFICATE_SERVICE_TOMCAT_TRUST', 'CERTIFICATE_SERVICE_TOMCAT_TRUST'),
    (7, 'CERTIFICATE_SERVICE_IPSEC', 'CERTIFICATE_SERVICE_IPSEC'),
    (8, 'CERTIFICATE_SERVICE_IPSEC_TRUST', 'CERTIFICATE_SERVICE_IPSEC_TRUST'),
    (9, 'CERTIFICATE_SERVICE_CAPF', 'CERTIFICATE_SERVICE_CAPF'),
    (10, 'CERTIFICATE_SERVICE_CAPF_TRUST', 'CERTIFICATE_SERVICE_CAPF_TRUST'),
    (11, 'CERTIFICATE_SERVICE_TVS', 'CERTIFICATE_SERVICE_TVS'),
    (12, 'CERTIFICATE_SERVICE_TVS_TRUST', 'CERTIFICATE_SERVICE_TVS_TRUST'),
    (13, 'CERTIFICATE_SERVICE_DIRECTORY_TRUST', 'CERTIFICATE_SERVICE_DIRECTORY_TRUST'),
    (14, 'CERTIFICATE_SERVICE_PHONE_SAST_TRUST', 'CERTIFICATE_SERVICE_PHONE_SAST_TRUST'),
    (15, 'CERTIFICATE_SERVICE_PHONE_CTL_TRUST', 'CERTIFICATE_SERVICE_PHONE_CTL_TRUST')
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
create table if not exists typecountry (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecountry (enum, name, moniker) values
    (1, 'COUNTRY_ARGENTINA', 'COUNTRY_ARGENTINA'),
    (2, 'COUNTRY_AUSTRALIA', 'COUNTRY_AUSTRALIA'),
    (3, 'COUNTRY_AUSTRIA', 'COUNTRY_AUSTRIA'),
    (4, 'COUNTRY_BELGIUM', 'COUNTRY_BELGIUM'),
    (5, 'COUNTRY_BRAZIL', 'COUNTRY_BRAZIL'),
    (6, 'COUNTRY_CANADA', 'COUNTRY_CANADA'),
    (7, 'COUNTRY_CHINA', 'COUNTRY_CHINA'),
    (8, 'COUNTRY_COLOMBIA', 'COUNTRY_COLOMBIA'),
    (9, 'COUNTRY_CYPRUS', 'COUNTRY_CYPRUS'),
    (10, 'COUNTRY_CZECH_REPUBLIC', 'COUNTRY_CZECH_REPUBLIC'),
    (11, 'COUNTRY_DENMARK', 'COUNTRY_DENMARK'),
    (12, 'COUNTRY_EGYPT', 'COUNTRY_EGYPT'),
    (13, 'COUNTRY_FINLAND', 'COUNTRY_FINLAND'),
    (14, 'COUNTRY_FRANCE', 'COUNTRY_FRANCE'),
    (16, 'COUNTRY_GERMANY', 'COUNTRY_GERMANY'),
    (17, 'COUNTRY_GHANA', 'COUNTRY_GHANA'),
    (18, 'COUNTRY_GREECE', 'COUNTRY_GREECE'),
    (19, 'COUNTRY_HONG_KONG', 'COUNTRY_HONG_KONG'),
    (20, 'COUNTRY_HUNGARY', 'COUNTRY_HUNGARY'),
    (21, 'COUNTRY_ICELAND', 'COUNTRY_ICELAND'),
    (22, 'COUNTRY_INDIA', 'COUNTRY_INDIA'),
    (23, 'COUNTRY_INDONESIA', 'COUNTRY_INDONESIA'),
    (24, 'COUNTRY_IRELAND', 'COUNTRY_IRELAND'),
    (25, 'COUNTRY_ISRAEL', 'COUNTRY_ISRAEL'),
    (27, 'COUNTRY_ITALY', 'COUNTRY_ITALY'),
    (28, 'COUNTRY_JAPAN', 'COUNTRY_JAPAN'),
    (29, 'COUNTRY_JORDAN', 'COUNTRY_JORDAN'),
    (30, 'COUNTRY_KENYA', 'COUNTRY_KENYA'),
    (31, 'COUNTRY_KOREA_REPUBLIC', 'COUNTRY_KOREA_REPUBLIC'),
    (32, 'COUNTRY_LEBANON', 'COUNTRY_LEBANON'),
    (33, 'COUNTRY_LUXEMBOURG', 'COUNTRY_LUXEMBOURG'),
    (34, 'COUNTRY_MALAYSIA', 'COUNTRY_MALAYSIA'),
    (35, 'COUNTRY_MEXICO', 'COUNTRY_MEXICO'),
    (37, 'COUNTRY_NEPAL', 'COUNTRY_NEPAL'),
    (39, 'COUNTRY_NETHERLANDS', 'COUNTRY_NETHERLANDS'),
    (40, 'COUNTRY_NEW_ZEALAND', 'COUNTRY_NEW_ZEALAND'),
    (41, 'COUNTRY_NIGERIA', 'COUNTRY_NIGERIA'),
    (42, 'COUNTRY_NORWAY', 'COUNTRY_NORWAY'),
    (43, 'COUNTRY_PAKISTAN', 'COUNTRY_PAKISTAN'),
    (44, 'COUNTRY_PANAMA', 'COUNTRY_PANAMA'),
    (45, 'COUNTRY_PERU', 'COUNTRY_PERU'),
    (46, 'COUNTRY_PHILIPPINES', 'COUNTRY_PHILIPPINES'),
    (47, 'COUNTRY_POLAND', 'COUNTRY_POLAND'),
    (49, 'COUNTRY_PORTUGAL', 'COUNTRY_PORTUGAL'),
    (50, 'COUNTRY_RUSSIAN_FEDERATION', 'COUNTRY_RUSSIAN_FEDERATION'),
    (51, 'COUNTRY_SAUDI_ARABIA', 'COUNTRY_SAUDI_ARABIA'),
    (52, 'COUNTRY_SINGAPORE', 'COUNTRY_SINGAPORE'),
    (53, 'COUNTRY_SLOVAKIA', 'COUNTRY_SLOVAKIA'),
    (54, 'COUNTRY_SLOVENIA', 'COUNTRY_SLOVENIA'),
    (55, 'COUNTRY_SOUTH_AFRICA', 'COUNTRY_SOUTH_AFRICA'),
    (56, 'COUNTRY_SPAIN', 'COUNTRY_SPAIN'),
    (57, 'COUNTRY_SWEDEN', 'COUNTRY_SWEDEN'),
    (59, 'COUNTRY_SWITZERLAND', 'COUNTRY_SWITZERLAND'),
    (60, 'COUNTRY_TAIWAN', 'COUNTRY_TAIWAN'),
    (61, 'COUNTRY_THAILAND', 'COUNTRY_THAILAND'),
    (62, 'COUNTRY_TURKEY', 'COUNTRY_TURKEY'),
    (63, 'COUNTRY_UNITED_KINGDOM', 'COUNTRY_UNITED_KINGDOM'),
    (64, 'COUNTRY_UNITED_STATES', 'COUNTRY_UNITED_STATES'),
    (65, 'COUNTRY_VENEZUELA', 'COUNTRY_VENEZUELA'),
    (66, 'COUNTRY_ZIMBABWE', 'COUNTRY_ZIMBABWE'),
    (67, 'COUNTRY_ITU', 'COUNTRY_ITU'),
    (68, 'COUNTRY_CHILE', 'COUNTRY_CHILE'),
    (69, 'COUNTRY_BULGARIA', 'COUNTRY_BULGARIA'),
    (70, 'COUNTRY_CROATIA', 'COUNTRY_CROATIA'),
    (71, 'COUNTRY_ROMANIA', 'COUNTRY_ROMANIA'),
    (72, 'COUNTRY_SERBIA_AND_MONTENEGRO', 'COUNTRY_SERBIA_AND_MONTENEGRO'),
    (73, 'COUNTRY_UNITED_ARAB_EMIRATES', 'COUNTRY_UNITED_ARAB_EMIRATES'),
    (74, 'COUNTRY_OMAN', 'COUNTRY_OMAN'),
    (75, 'COUNTRY_KUWAIT', 'COUNTRY_KUWAIT'),
    (76, 'COUNTRY_ALGERIA', 'COUNTRY_ALGERIA'),
    (77, 'COUNTRY_BAHRAIN', 'COUNTRY_BAHRAIN'),
    (78, 'COUNTRY_IRAQ', 'COUNTRY_IRAQ'),
    (79, 'COUNTRY_MAURITANIA', 'COUNTRY_MAURITANIA'),
    (80, 'COUNTRY_REPUBLIC_OF_MONTENEGRO', 'COUNTRY_REPUBLIC_OF_MONTENEGRO'),
    (81, 'COUNTRY_MOROCCO', 'COUNTRY_MOROCCO'),
    (82, 'COUNTRY_QATAR', 'COUNTRY_QATAR'),
    (83, 'COUNTRY_REPUBLIC_OF_SERBIA', 'COUNTRY_REPUBLIC_OF_SERBIA'),
    (84, 'COUNTRY_SUDAN', 'COUNTRY_SUDAN'),
    (85, 'COUNTRY_TUNISIA', 'COUNTRY_TUNISIA'),
    (86, 'COUNTRY_VIETNAM', 'COUNTRY_VIETNAM'),
    (87, 'COUNTRY_YEMEN', 'COUNTRY_YEMEN'),
    (88, 'COUNTRY_LITHUANIA', 'COUNTRY_LITHUANIA'),
    (89, 'COUNTRY_LATVIA', 'COUNTRY_LATVIA'),
    (90, 'COUNTRY_ESTONIA', 'COUNTRY_ESTONIA')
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
create table if not exists typecssmauthstatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecssmauthstatus (enum, name, moniker) values
    (1, 'CSSMAUTHSTATUS_AUTHORIZED', 'CSSMAUTHSTATUS_AUTHORIZED'),
    (2, 'CSSMAUTHSTATUS_AUTHORIZATION_EXPIRED', 'CSSMAUTHSTATUS_AUTHORIZATION_EXPIRED'),
    (3, 'CSSMAUTHSTATUS_OUT_OF_COMPLIANCE', 'CSSMAUTHSTATUS_OUT_OF_COMPLIANCE'),
    (4, 'CSSMAUTHSTATUS_NO_LICENSES_IN_USE', 'CSSMAUTHSTATUS_NO_LICENSES_IN_USE'),
    (5, 'CSSMAUTHSTATUS_EVALUATION_MODE', 'CSSMAUTHSTATUS_EVALUATION_MODE'),
    (6, 'CSSMAUTHSTATUS_NA', 'CSSMAUTHSTATUS_NA'),
    (7, 'CSSMAUTHSTATUS_DISABLED', 'CSSMAUTHSTATUS_DISABLED'),
    (8, 'CSSMAUTHSTATUS_EVALUATION_PERIOD_EXPIRED', 'CSSMAUTHSTATUS_EVALUATION_PERIOD_EXPIRED'),
    (9, 'CSSMAUTHSTATUS_NOT_AUTHORIZED_RESERVED', 'CSSMAUTHSTATUS_NOT_AUTHORIZED_RESERVED'),
    (10, 'CSSMAUTHSTATUS_AUTHORIZED_RESERVED', 'CSSMAUTHSTATUS_AUTHORIZED_RESERVED')
    on conflict (enum) do nothing;
create table if not exists typecssmenforcemode (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecssmenforcemode (enum, name, moniker) values
    (1, 'CSSMENFORCEMODE_AUTHORIZEDPERIODEXPIRED', 'CSSMENFORCEMODE_AUTHORIZEDPERIODEXPIRED'),
    (2, 'CSSMENFORCEMODE_DISABLED', 'CSSMENFORCEMODE_DISABLED'),
    (3, 'CSSMENFORCEMODE_EVAL', 'CSSMENFORCEMODE_EVAL'),
    (4, 'CSSMENFORCEMODE_EVALEXPIRED', 'CSSMENFORCEMODE_EVALEXPIRED'),
    (5, 'CSSMENFORCEMODE_INCOMPLIANCE', 'CSSMENFORCEMODE_INCOMPLIANCE'),
    (6, 'CSSMENFORCEMODE_INIT', 'CSSMENFORCEMODE_INIT'),
    (7, 'CSSMENFORCEMODE_INVALID', 'CSSMENFORCEMODE_INVALID'),
    (8, 'CSSMENFORCEMODE_INVALIDTAG', 'CSSMENFORCEMODE_INVALIDTAG'),
    (9, 'CSSMENFORCEMODE_NOTAPPLICABLE', 'CSSMENFORCEMODE_NOTAPPLICABLE'),
    (10, 'CSSMENFORCEMODE_OUTOFCOMPLIANCE', 'CSSMENFORCEMODE_OUTOFCOMPLIANCE'),
    (11, 'CSSMENFORCEMODE_OVERAGE', 'CSSMENFORCEMODE_OVERAGE'),
    (12, 'CSSMENFORCEMODE_WAITING', 'CSSMENFORCEMODE_WAITING'),
    (13, 'CSSMENFORCEMODE_RESERVEDINCOMPLIANCE', 'CSSMENFORCEMODE_RESERVEDINCOMPLIANCE'),
    (14, 'CSSMENFORCEMODE_NOTAUTHORIZED', 'CSSMENFORCEMODE_NOTAUTHORIZED'),
    (15, 'CSSMENFORCEMODE_NOTINUSE', 'CSSMENFORCEMODE_NOTINUSE')
    on conflict (enum) do nothing;
create table if not exists typecssmregstatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typecssmregstatus (enum, name, moniker) values
    (1, 'CSSMREGSTATUS_REGISTERED', 'CSSMREGSTATUS_REGISTERED'),
    (2, 'CSSMREGSTATUS_UNREGISTERED', 'CSSMREGSTATUS_UNREGISTERED'),
    (3, 'CSSMREGSTATUS_UNREGISTERED_REGISTRATION_EXPIRED', 'CSSMREGSTATUS_UNREGISTERED_REGISTRATION_EXPIRED'),
    (4, 'CSSMREGSTATUS_RESERVATION_IN_PROGRESS', 'CSSMREGSTATUS_RESERVATION_IN_PROGRESS'),
    (5, 'CSSMREGSTATUS_REGISTERED_SPECIFIC_LICENSE_RESERVATION', 'CSSMREGSTATUS_REGISTERED_SPECIFIC_LICENSE_RESERVATION')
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
create table if not exists typedialpattern (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedialpattern (enum, name, moniker) values
    (1, 'DIAL_PATTERN_05_12', 'DIAL_PATTERN_05_12'),
    (2, 'DIAL_PATTERN_40_60_TNP', 'DIAL_PATTERN_40_60_TNP')
    on conflict (enum) do nothing;
create table if not exists typedialviaoffice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedialviaoffice (enum, name, moniker) values
    (0, 'DIAL_OFFICE_REVERSE', 'DIAL_OFFICE_REVERSE'),
    (1, 'DIAL_OFFICE_FORWARD', 'DIAL_OFFICE_FORWARD')
    on conflict (enum) do nothing;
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
create table if not exists typedndoption (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typedndoption (enum, name, moniker) values
    (0, 'DND_OPTION_RINGER_OFF', 'DND_OPTION_RINGER_OFF'),
    (1, 'DND_OPTION_CALL_REJECT', 'DND_OPTION_CALL_REJECT'),
    (2, 'DND_OPTION_COMMON_PROFILE', 'DND_OPTION_COMMON_PROFILE')
    on conflict (enum) do nothing;
create table if not exists typee911message (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typee911message (enum, name, moniker) values
    (0, 'E911_MESSAGE_AGREEMENT', 'E911_MESSAGE_AGREEMENT'),
    (1, 'E911_MESSAGE_DISCLAIMER', 'E911_MESSAGE_DISCLAIMER'),
    (2, 'E911_MESSAGE_ERROR', 'E911_MESSAGE_ERROR')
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
create table if not exists typefeatureconfig (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typefeatureconfig (enum, name, moniker) values
    (1, 'FEATURE_CONFIG_EMCC', 'FEATURE_CONFIG_EMCC'),
    (2, 'FEATURE_CONFIG_VPN', 'FEATURE_CONFIG_VPN'),
    (3, 'FEATURE_CONFIG_B2BLINK', 'FEATURE_CONFIG_B2BLINK'),
    (4, 'FEATURE_CONFIG_FALLBACK', 'FEATURE_CONFIG_FALLBACK'),
    (5, 'FEATURE_CONFIG_CCD', 'FEATURE_CONFIG_CCD')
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
create table if not exists typeglobalnumber (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeglobalnumber (enum, name, moniker) values
    (100, 'GLOBAL_NUMBER_EN', 'GLOBAL_NUMBER_EN'),
    (200, 'GLOBAL_NUMBER_E164', 'GLOBAL_NUMBER_E164')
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
    (9, 'GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER', 'GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER'),
    (10, 'GLOBAL_SETTING_DIAL_BY_NAME_STATUS', 'GLOBAL_SETTING_DIAL_BY_NAME_STATUS'),
    (11, 'GLOBAL_SETTING_ALL_HOURS_DIAL_BY_NAME_STATUS', 'GLOBAL_SETTING_ALL_HOURS_DIAL_BY_NAME_STATUS'),
    (12, 'GLOBAL_SETTING_OPEN_CLOSED_HRS_DIAL_BY_NAME_STATUS', 'GLOBAL_SETTING_OPEN_CLOSED_HRS_DIAL_BY_NAME_STATUS'),
    (43, 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_CTIROUTEPOINT', 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_CTIROUTEPOINT'),
    (44, 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_APPUSER', 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_APPUSER'),
    (45, 'GLOBAL_SETTING_SELF_PROVISIONING_AUTH_USERONLY', 'GLOBAL_SETTING_SELF_PROVISIONING_AUTH_USERONLY'),
    (46, 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_PROMPTSDELAY', 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_PROMPTSDELAY'),
    (47, 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_MEDIADIR', 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_MEDIADIR'),
    (48, 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_MAXLIMIT', 'GLOBAL_SETTING_SELF_PROVISIONING_IVR_MAXLIMIT'),
    (49, 'GLOBAL_SETTING_SELF_PROVISIONING_AUTHMODE', 'GLOBAL_SETTING_SELF_PROVISIONING_AUTHMODE'),
    (50, 'GLOBAL_SETTING_SELF_PROVISIONING_ADMIN_AUTHCODE', 'GLOBAL_SETTING_SELF_PROVISIONING_ADMIN_AUTHCODE'),
    (51, 'GLOBAL_SETTING_PREFLIGHT_RESPONSE_CACHE_SETTINGS', 'GLOBAL_SETTING_PREFLIGHT_RESPONSE_CACHE_SETTINGS'),
    (52, 'GLOBAL_SETTING_NETWORK_MOH_SOURCE', 'GLOBAL_SETTING_NETWORK_MOH_SOURCE'),
    (53, 'GLOBAL_SETTING_MEETINGID_DIGITS', 'GLOBAL_SETTING_MEETINGID_DIGITS'),
    (54, 'GLOBAL_SETTING_MAX_RETRY_ENTERING_MEETINGID_DIGITS', 'GLOBAL_SETTING_MAX_RETRY_ENTERING_MEETINGID_DIGITS'),
    (55, 'GLOBAL_SETTING_MAX_WAIT_TIME_HOST_JOIN', 'GLOBAL_SETTING_MAX_WAIT_TIME_HOST_JOIN')
    on conflict (enum) do nothing;
create table if not exists typehostedroutepatternpstnrule (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typehostedroutepatternpstnrule (enum, name, moniker) values
    (1, 'HOSTED_ROUTE_PATTERN_PSTN_RULE_PATTERN', 'HOSTED_ROUTE_PATTERN_PSTN_RULE_PATTERN'),
    (2, 'HOSTED_ROUTE_PATTERN_PSTN_RULE_SPECIFY', 'HOSTED_ROUTE_PATTERN_PSTN_RULE_SPECIFY'),
    (3, 'HOSTED_ROUTE_PATTERN_PSTN_RULE_NONE', 'HOSTED_ROUTE_PATTERN_PSTN_RULE_NONE')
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
create table if not exists typehttpprofileuri (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typehttpprofileuri (enum, name, moniker) values
    (1, 'HTTP_PROFILE_URI_CONNECTION', 'HTTP_PROFILE_URI_CONNECTION'),
    (2, 'HTTP_PROFILE_URI_QUALITY_OF_SERVICE', 'HTTP_PROFILE_URI_QUALITY_OF_SERVICE')
    on conflict (enum) do nothing;
create table if not exists typeinterclusterservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeinterclusterservice (enum, name, moniker) values
    (1, 'IC_SERVICE_EMCC', 'IC_SERVICE_EMCC'),
    (2, 'IC_PSTN_ACCESS', 'IC_PSTN_ACCESS'),
    (3, 'IC_RSVP_AGENT', 'IC_RSVP_AGENT'),
    (4, 'IC_SERVICE_TFTP', 'IC_SERVICE_TFTP')
    on conflict (enum) do nothing;
create table if not exists typeipaddressingmode (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeipaddressingmode (enum, name, moniker) values
    (0, 'IPADDRESSINGMODE_IPV4_ONLY', 'IPADDRESSINGMODE_IPV4_ONLY'),
    (1, 'IPADDRESSINGMODE_IPV6_ONLY', 'IPADDRESSINGMODE_IPV6_ONLY'),
    (2, 'IPADDRESSINGMODE_IPV4_AND_IPV6', 'IPADDRESSINGMODE_IPV4_AND_IPV6')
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
insert into typekeysize (enum, name, moniker) values
    (1, 'KEY_SIZE_512', 'KEY_SIZE_512'),
    (2, 'KEY_SIZE_1024', 'KEY_SIZE_1024'),
    (3, 'KEY_SIZE_2048', 'KEY_SIZE_2048')
    on conflict (enum) do nothing;
create table if not exists typelampblinkrate (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typelampblinkrate (enum, name, moniker) values
    (1, 'LAMP_BLINK_RATE_OFF', 'LAMP_BLINK_RATE_OFF'),
    (2, 'LAMP_BLINK_RATE_ON', 'LAMP_BLINK_RATE_ON'),
    (3, 'LAMP_BLINK_RATE_WINK', 'LAMP_BLINK_RATE_WINK'),
    (4, 'LAMP_BLINK_RATE_FLASH', 'LAMP_BLINK_RATE_FLASH'),
    (5, 'LAMP_BLINK_RATE_BLINK', 'LAMP_BLINK_RATE_BLINK')
    on conflict (enum) do nothing;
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
insert into typeldapprotocol (enum, name, moniker) values
    (1, 'LDAP_PROTO_AD', 'LDAP_PROTO_AD'),
    (2, 'GC_PROTO_AD', 'GC_PROTO_AD'),
    (3, 'LDAP_PROTO_ND', 'LDAP_PROTO_ND'),
    (4, 'LDAP_PROTO_OP', 'LDAP_PROTO_OP'),
    (5, 'LDAP_PROTO_ADAM', 'LDAP_PROTO_ADAM')
    on conflict (enum) do nothing;
create table if not exists typeldapserver (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeldapserver (enum, name, moniker) values
    (1, 'LDAP_SERVER_AD', 'LDAP_SERVER_AD'),
    (2, 'LDAP_SERVER_ND', 'LDAP_SERVER_ND'),
    (3, 'LDAP_SERVER_OPENLDAP', 'LDAP_SERVER_OPENLDAP'),
    (4, 'LDAP_SERVER_ADAM', 'LDAP_SERVER_ADAM')
    on conflict (enum) do nothing;
create table if not exists typelicensefeature (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typelicensefeature (enum, name, moniker) values
    (1, 'LIC_FEAT_CCM_NODE', 'LIC_FEAT_CCM_NODE'),
    (2, 'LIC_FEAT_PHONE_UNIT', 'LIC_FEAT_PHONE_UNIT'),
    (3, 'LIC_FEAT_SW_FEATURE', 'LIC_FEAT_SW_FEATURE'),
    (6, 'LIC_FEAT_UCL_ENHANCED_USER', 'LIC_FEAT_UCL_ENHANCED_USER'),
    (7, 'LIC_FEAT_UCL_BASIC_USER', 'LIC_FEAT_UCL_BASIC_USER'),
    (8, 'LIC_FEAT_UCL_APP_ONLY_USER_OR_ANALOG_DEVICE', 'LIC_FEAT_UCL_APP_ONLY_USER_OR_ANALOG_DEVICE'),
    (9, 'LIC_FEAT_UCL_DEPT_USER_OR_PUBLIC_SPACE_DEVICE', 'LIC_FEAT_UCL_DEPT_USER_OR_PUBLIC_SPACE_DEVICE'),
    (10, 'LIC_FEAT_UCL_ADJUNCT_DEVICE', 'LIC_FEAT_UCL_ADJUNCT_DEVICE'),
    (21, 'LIC_FEAT_LD_UCM_CUWLStandard', 'LIC_FEAT_LD_UCM_CUWLStandard'),
    (22, 'LIC_FEAT_LD_UCM_EnhancedPlus', 'LIC_FEAT_LD_UCM_EnhancedPlus'),
    (23, 'LIC_FEAT_LD_UCM_Enhanced', 'LIC_FEAT_LD_UCM_Enhanced'),
    (24, 'LIC_FEAT_LD_UCM_Basic', 'LIC_FEAT_LD_UCM_Basic'),
    (25, 'LIC_FEAT_LD_UCM_Essential', 'LIC_FEAT_LD_UCM_Essential'),
    (26, 'LIC_FEAT_LD_UCM_TelePresenceRoom', 'LIC_FEAT_LD_UCM_TelePresenceRoom'),
    (27, 'LIC_FEAT_LD_UCM_CUWLStandard_UAD', 'LIC_FEAT_LD_UCM_CUWLStandard_UAD'),
    (28, 'LIC_FEAT_LD_UCM_EnhancedPlus_UAD', 'LIC_FEAT_LD_UCM_EnhancedPlus_UAD'),
    (29, 'LIC_FEAT_LD_UCM_Enhanced_UAD', 'LIC_FEAT_LD_UCM_Enhanced_UAD'),
    (30, 'LIC_FEAT_LD_UCM_Basic_UAD', 'LIC_FEAT_LD_UCM_Basic_UAD'),
    (31, 'LIC_FEAT_LD_UCM_Essential_UAD', 'LIC_FEAT_LD_UCM_Essential_UAD'),
    (32, 'LIC_FEAT_LD_UCM_TelePresenceRoom_UAD', 'LIC_FEAT_LD_UCM_TelePresenceRoom_UAD'),
    (33, 'LIC_FEAT_LD_UCM_CUWLStandard_EM', 'LIC_FEAT_LD_UCM_CUWLStandard_EM'),
    (34, 'LIC_FEAT_LD_UCM_EnhancedPlus_EM', 'LIC_FEAT_LD_UCM_EnhancedPlus_EM'),
    (35, 'LIC_FEAT_LD_UCM_Enhanced_EM', 'LIC_FEAT_LD_UCM_Enhanced_EM'),
    (36, 'LIC_FEAT_LD_UCM_Basic_EM', 'LIC_FEAT_LD_UCM_Basic_EM'),
    (37, 'LIC_FEAT_LD_UCM_Essential_EM', 'LIC_FEAT_LD_UCM_Essential_EM'),
    (38, 'LIC_FEAT_LD_UCM_TelePresenceRoom_EM', 'LIC_FEAT_LD_UCM_TelePresenceRoom_EM'),
    (39, 'LIC_FEAT_LD_UCM_CUWLStandard_NEM', 'LIC_FEAT_LD_UCM_CUWLStandard_NEM'),
    (40, 'LIC_FEAT_LD_UCM_EnhancedPlus_NEM', 'LIC_FEAT_LD_UCM_EnhancedPlus_NEM'),
    (41, 'LIC_FEAT_LD_UCM_Enhanced_NEM', 'LIC_FEAT_LD_UCM_Enhanced_NEM'),
    (42, 'LIC_FEAT_LD_UCM_Basic_NEM', 'LIC_FEAT_LD_UCM_Basic_NEM'),
    (43, 'LIC_FEAT_LD_UCM_Essential_NEM', 'LIC_FEAT_LD_UCM_Essential_NEM'),
    (44, 'LIC_FEAT_LD_UCM_TelePresenceRoom_NEM', 'LIC_FEAT_LD_UCM_TelePresenceRoom_NEM'),
    (45, 'LIC_FEAT_LD_UCM_Users', 'LIC_FEAT_LD_UCM_Users'),
    (46, 'LIC_FEAT_LD_UCM_UL_Users_EM', 'LIC_FEAT_LD_UCM_UL_Users_EM'),
    (47, 'LIC_FEAT_LD_UCM_UL_Users_NEM', 'LIC_FEAT_LD_UCM_UL_Users_NEM'),
    (48, 'LIC_FEAT_LD_UCM_UL_Users', 'LIC_FEAT_LD_UCM_UL_Users'),
    (49, 'LIC_FEAT_LD_UCM_Lic_Users_EM', 'LIC_FEAT_LD_UCM_Lic_Users_EM'),
    (50, 'LIC_FEAT_LD_UCM_Lic_Users_NEM', 'LIC_FEAT_LD_UCM_Lic_Users_NEM'),
    (51, 'LIC_FEAT_LD_UCM_Lic_Users', 'LIC_FEAT_LD_UCM_Lic_Users'),
    (52, 'LIC_FEAT_LD_TotalDLU', 'LIC_FEAT_LD_TotalDLU'),
    (53, 'LIC_FEAT_LD_UnusedDLU', 'LIC_FEAT_LD_UnusedDLU'),
    (54, 'LIC_FEAT_LD_preVersion', 'LIC_FEAT_LD_preVersion')
    on conflict (enum) do nothing;
create table if not exists typelicenseunit (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typelicenseunit (enum, name, moniker) values
    (1, 'LIC_UNIT_CCM_NODE', 'LIC_UNIT_CCM_NODE'),
    (2, 'LIC_UNIT_PRODUCT_CISCO_7902', 'LIC_UNIT_PRODUCT_CISCO_7902'),
    (3, 'LIC_UNIT_PRODUCT_ATA_186', 'LIC_UNIT_PRODUCT_ATA_186'),
    (4, 'LIC_UNIT_PRODUCT_CISCO_IP_PHONE_7905', 'LIC_UNIT_PRODUCT_CISCO_IP_PHONE_7905'),
    (5, 'LIC_UNIT_PRODUCT_7910', 'LIC_UNIT_PRODUCT_7910'),
    (6, 'LIC_UNIT_PRODUCT_CISCO_7912', 'LIC_UNIT_PRODUCT_CISCO_7912'),
    (7, 'LIC_UNIT_PRODUCT_POLYCOM_SPEAKERPHONE', 'LIC_UNIT_PRODUCT_POLYCOM_SPEAKERPHONE'),
    (8, 'LIC_UNIT_PRODUCT_CISCO_7936', 'LIC_UNIT_PRODUCT_CISCO_7936'),
    (9, 'LIC_UNIT_PRODUCT_CISCO_SOFTPHONE_SE_M', 'LIC_UNIT_PRODUCT_CISCO_SOFTPHONE_SE_M'),
    (10, 'LIC_UNIT_PRODUCT_7920', 'LIC_UNIT_PRODUCT_7920'),
    (11, 'LIC_UNIT_PRODUCT_7940', 'LIC_UNIT_PRODUCT_7940'),
    (12, 'LIC_UNIT_PRODUCT_CISCO_7941', 'LIC_UNIT_PRODUCT_CISCO_7941'),
    (13, 'LIC_UNIT_PRODUCT_7960', 'LIC_UNIT_PRODUCT_7960'),
    (14, 'LIC_UNIT_PRODUCT_CISCO_7961', 'LIC_UNIT_PRODUCT_CISCO_7961'),
    (15, 'LIC_UNIT_PRODUCT_CISCO_7970', 'LIC_UNIT_PRODUCT_CISCO_7970'),
    (16, 'LIC_UNIT_PRODUCT_CISCO_7971', 'LIC_UNIT_PRODUCT_CISCO_7971'),
    (17, 'LIC_UNIT_PRODUCT_CISCO_7941G_GE', 'LIC_UNIT_PRODUCT_CISCO_7941G_GE'),
    (18, 'LIC_UNIT_PRODUCT_CISCO_7961G_GE', 'LIC_UNIT_PRODUCT_CISCO_7961G_GE'),
    (19, 'LIC_UNIT_PRODUCT_CISCO_7989', 'LIC_UNIT_PRODUCT_CISCO_7989'),
    (20, 'LIC_UNIT_PRODUCT_CISCO_7911', 'LIC_UNIT_PRODUCT_CISCO_7911'),
    (22, 'LIC_UNIT_PRODUCT_H323_CLIENT', 'LIC_UNIT_PRODUCT_H323_CLIENT'),
    (23, 'LIC_UNIT_PRODUCT_CTI_PORT', 'LIC_UNIT_PRODUCT_CTI_PORT'),
    (24, 'LIC_UNIT_OTHER_PHONE', 'LIC_UNIT_OTHER_PHONE'),
    (26, 'LIC_UNIT_PRODUCT_IP_STE', 'LIC_UNIT_PRODUCT_IP_STE'),
    (27, 'LIC_UNIT_PRODUCT_MOTOROLA_CN622', 'LIC_UNIT_PRODUCT_MOTOROLA_CN622'),
    (28, 'LIC_UNIT_PRODUCT_12S', 'LIC_UNIT_PRODUCT_12S'),
    (29, 'LIC_UNIT_PRODUCT_12SP', 'LIC_UNIT_PRODUCT_12SP'),
    (30, 'LIC_UNIT_PRODUCT_12SP_PLUS', 'LIC_UNIT_PRODUCT_12SP_PLUS'),
    (31, 'LIC_UNIT_PRODUCT_30SP_PLUS', 'LIC_UNIT_PRODUCT_30SP_PLUS'),
    (32, 'LIC_UNIT_PRODUCT_30_VIP', 'LIC_UNIT_PRODUCT_30_VIP'),
    (33, 'LIC_UNIT_PRODUCT_VGC_PHONE', 'LIC_UNIT_PRODUCT_VGC_PHONE'),
    (34, 'LIC_UNIT_PRODUCT_VGC_BOX', 'LIC_UNIT_PRODUCT_VGC_BOX'),
    (35, 'LIC_UNIT_PRODUCT_ANALOG_PHONE', 'LIC_UNIT_PRODUCT_ANALOG_PHONE'),
    (37, 'LIC_UNIT_PRODUCT_CISCO_7906', 'LIC_UNIT_PRODUCT_CISCO_7906'),
    (38, 'LIC_UNIT_CUPS', 'LIC_UNIT_CUPS'),
    (39, 'LIC_UNIT_CUPC', 'LIC_UNIT_CUPC'),
    (43, 'LIC_UNIT_PRODUCT_CP7921', 'LIC_UNIT_PRODUCT_CP7921'),
    (45, 'LIC_UNIT_PRODUCT_CISCO_3951', 'LIC_UNIT_PRODUCT_CISCO_3951'),
    (52, 'LIC_UNIT_PRODUCT_NOKIA_E_SERIES', 'LIC_UNIT_PRODUCT_NOKIA_E_SERIES'),
    (82, 'LIC_UNIT_PRODUCT_7931', 'LIC_UNIT_PRODUCT_7931'),
    (89, 'LIC_UNIT_PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC', 'LIC_UNIT_PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC'),
    (90, 'LIC_UNIT_PRODUCT_THIRD_PARTY_SIP_DEVICE_ADVANCED', 'LIC_UNIT_PRODUCT_THIRD_PARTY_SIP_DEVICE_ADVANCED'),
    (118, 'LIC_UNIT_PRODUCT_TEN_BEARS', 'LIC_UNIT_PRODUCT_TEN_BEARS'),
    (149, 'LIC_UNIT_PRODUCT_CISCO_7962', 'LIC_UNIT_PRODUCT_CISCO_7962'),
    (150, 'LIC_UNIT_PRODUCT_CISCO_7942', 'LIC_UNIT_PRODUCT_CISCO_7942'),
    (151, 'LIC_UNIT_PRODUCT_CISCO_7945', 'LIC_UNIT_PRODUCT_CISCO_7945'),
    (152, 'LIC_UNIT_PRODUCT_CISCO_7965', 'LIC_UNIT_PRODUCT_CISCO_7965'),
    (168, 'LIC_UNIT_PRODUCT_CISCO_7937', 'LIC_UNIT_PRODUCT_CISCO_7937'),
    (171, 'LIC_UNIT_PRODUCT_CISCO_7975', 'LIC_UNIT_PRODUCT_CISCO_7975'),
    (189, 'LIC_UNIT_PRODUCT_CISCO_UNIFIED_COMMUNICATOR', 'LIC_UNIT_PRODUCT_CISCO_UNIFIED_COMMUNICATOR'),
    (190, 'LIC_UNIT_MOBILITY_ENABLED_ENDUSERS', 'LIC_UNIT_MOBILITY_ENABLED_ENDUSERS'),
    (220, 'LIC_UNIT_PRODUCT_CISCO_3911', 'LIC_UNIT_PRODUCT_CISCO_3911'),
    (256, 'LIC_UNIT_PRODUCT_CISCO_UNIFIED_MOBILE_COMMUNICATOR', 'LIC_UNIT_PRODUCT_CISCO_UNIFIED_MOBILE_COMMUNICATOR'),
    (280, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1000', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1000'),
    (284, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_3000', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_3000'),
    (292, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_3200', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_3200'),
    (293, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_500', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_500'),
    (318, 'LIC_UNIT_PRODUCT_CISCO_7925', 'LIC_UNIT_PRODUCT_CISCO_7925'),
    (354, 'LIC_UNIT_PRODUCT_Cisco_9971', 'LIC_UNIT_PRODUCT_Cisco_9971'),
    (360, 'LIC_UNIT_PRODUCT_CISCO_6921', 'LIC_UNIT_PRODUCT_CISCO_6921'),
    (361, 'LIC_UNIT_PRODUCT_CISCO_6941', 'LIC_UNIT_PRODUCT_CISCO_6941'),
    (362, 'LIC_UNIT_PRODUCT_CISCO_6961', 'LIC_UNIT_PRODUCT_CISCO_6961'),
    (375, 'LIC_UNIT_PRODUCT_CLIENT_SERVICES_FRAMEWORK', 'LIC_UNIT_PRODUCT_CLIENT_SERVICES_FRAMEWORK'),
    (377, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1300', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1300'),
    (394, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1100', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1100'),
    (395, 'LIC_UNIT_PRODUCT_S3', 'LIC_UNIT_PRODUCT_S3'),
    (427, 'LIC_UNIT_PRODUCT_9951', 'LIC_UNIT_PRODUCT_9951'),
    (430, 'LIC_UNIT_PRODUCT_CISCO_8961', 'LIC_UNIT_PRODUCT_CISCO_8961'),
    (471, 'LIC_UNIT_PRODUCT_CISCO_6901', 'LIC_UNIT_PRODUCT_CISCO_6901'),
    (472, 'LIC_UNIT_PRODUCT_CISCO_6911', 'LIC_UNIT_PRODUCT_CISCO_6911'),
    (477, 'LIC_UNIT_PRODUCT_CISCO_ATA_187', 'LIC_UNIT_PRODUCT_CISCO_ATA_187'),
    (488, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_200', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_200'),
    (489, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_400', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_400'),
    (493, 'LIC_UNIT_PRODUCT_TIN_CAN_TOUCH', 'LIC_UNIT_PRODUCT_TIN_CAN_TOUCH'),
    (495, 'LIC_UNIT_PRODUCT_CISCO_6945', 'LIC_UNIT_PRODUCT_CISCO_6945'),
    (506, 'LIC_UNIT_PRODUCT_CISCO_DUAL_MODE_FOR_IPHONE', 'LIC_UNIT_PRODUCT_CISCO_DUAL_MODE_FOR_IPHONE'),
    (508, 'LIC_UNIT_PRODUCT_CISCO_7926', 'LIC_UNIT_PRODUCT_CISCO_7926'),
    (511, 'LIC_UNIT_PRODUCT_CISCO_E20', 'LIC_UNIT_PRODUCT_CISCO_E20'),
    (514, 'LIC_UNIT_PRODUCT_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM', 'LIC_UNIT_PRODUCT_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM'),
    (515, 'LIC_UNIT_PRODUCT_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM', 'LIC_UNIT_PRODUCT_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM'),
    (516, 'LIC_UNIT_PRODUCT_TANDBERG_EX90', 'LIC_UNIT_PRODUCT_TANDBERG_EX90'),
    (517, 'LIC_UNIT_PRODUCT_CISCO_8945', 'LIC_UNIT_PRODUCT_CISCO_8945'),
    (521, 'LIC_UNIT_PRODUCT_CISCO_8941', 'LIC_UNIT_PRODUCT_CISCO_8941'),
    (523, 'LIC_UNIT_PRODUCT_GENERIC_DESKTOP_VIDEO_ENDPOINT', 'LIC_UNIT_PRODUCT_GENERIC_DESKTOP_VIDEO_ENDPOINT'),
    (525, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_500_32', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_500_32'),
    (526, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1300_47', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1300_47'),
    (50003, 'LIC_UNIT_PRODUCT_CP_3905', 'LIC_UNIT_PRODUCT_CP_3905'),
    (50004, 'LIC_UNIT_PRODUCT_CISCO_CIUS', 'LIC_UNIT_PRODUCT_CISCO_CIUS'),
    (50009, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1310_65', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_1310_65'),
    (60004, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_EX60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_EX60'),
    (60006, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C90', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C90'),
    (60007, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C60'),
    (60008, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C40', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_CODEC_C40'),
    (60009, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_QUICK_SET_C20', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_QUICK_SET_C20'),
    (60010, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C20', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C20'),
    (60011, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C60'),
    (60012, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C40', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C40'),
    (60013, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C60'),
    (60014, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60'),
    (60015, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_C60', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_C60'),
    (60016, 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90', 'LIC_UNIT_PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90')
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
create table if not exists typenodeusage (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typenodeusage (enum, name, moniker) values
    (0, 'NODE_USAGE_PUBLISHER', 'NODE_USAGE_PUBLISHER'),
    (1, 'NODE_USAGE_SUBSCRIBER', 'NODE_USAGE_SUBSCRIBER')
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
insert into typeoperator (enum, name, moniker) values
    (0, 'OPERATOR_NOT_SELECTED', 'OPERATOR_NOT_SELECTED'),
    (1, 'OPERATOR_EXISTS', 'OPERATOR_EXISTS'),
    (2, 'OPERATOR_DOES_NOT_EXIST', 'OPERATOR_DOES_NOT_EXIST'),
    (3, 'OPERATOR_EQUALS', 'OPERATOR_EQUALS')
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
create table if not exists typepartitionusage (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typepartitionusage (enum, name, moniker) values
    (13, 'PARTITION_USAGE_INTERCOM', 'PARTITION_USAGE_INTERCOM'),
    (21, 'PARTITION_USAGE_LEARNED', 'PARTITION_USAGE_LEARNED'),
    (99, 'PARTITION_USAGE_GENERAL', 'PARTITION_USAGE_GENERAL')
    on conflict (enum) do nothing;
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
create table if not exists typephonecategory (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typephonecategory (enum, name, moniker) values
    (0, 'PHONE_CATEGORY_DESK_PHONE', 'PHONE_CATEGORY_DESK_PHONE'),
    (1, 'PHONE_CATEGORY_MOBILE_DEVICE', 'PHONE_CATEGORY_MOBILE_DEVICE'),
    (2, 'PHONE_CATEGORY_PROFILE', 'PHONE_CATEGORY_PROFILE')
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
create table if not exists typepreemption (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typepreemption (enum, name, moniker) values
    (0, 'PREEMPTION_DISABLED', 'PREEMPTION_DISABLED'),
    (1, 'PREEMPTION_FORCEFUL', 'PREEMPTION_FORCEFUL'),
    (2, 'PREEMPTION_DEFAULT', 'PREEMPTION_DEFAULT')
    on conflict (enum) do nothing;
create table if not exists typeprocessnoderole (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeprocessnoderole (enum, name, moniker) values
    (1, 'PROCESS_NODE_ROLE_VOICE', 'PROCESS_NODE_ROLE_VOICE'),
    (2, 'PROCESS_NODE_ROLE_PRESENCE', 'PROCESS_NODE_ROLE_PRESENCE')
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
create table if not exists typeringsetting (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeringsetting (enum, name, moniker) values
    (0, 'RING_SETTING_DEFAULT', 'RING_SETTING_DEFAULT'),
    (1, 'RING_SETTING_DISABLE', 'RING_SETTING_DISABLE'),
    (2, 'RING_SETTING_FLASH_ONLY', 'RING_SETTING_FLASH_ONLY'),
    (3, 'RING_SETTING_RING_ONCE', 'RING_SETTING_RING_ONCE'),
    (4, 'RING_SETTING_RING', 'RING_SETTING_RING'),
    (5, 'RING_SETTING_BEEP_ONLY', 'RING_SETTING_BEEP_ONLY')
    on conflict (enum) do nothing;
create table if not exists typesafservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesafservice (enum, name, moniker) values
    (1, 'SAF_SERVICE_CCD_ADVERTISING_SERVICE', 'SAF_SERVICE_CCD_ADVERTISING_SERVICE'),
    (2, 'SAF_SERVICE_CCD_REQUESTING_SERVICE', 'SAF_SERVICE_CCD_REQUESTING_SERVICE')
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
create table if not exists typesipcodec (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesipcodec (enum, name, moniker) values
    (1, 'C_711_ULAW', 'C_711_ULAW'),
    (2, 'C_711_ALAW', 'C_711_ALAW'),
    (7, 'SIPCODEC_G729_G729a', 'SIPCODEC_G729_G729a'),
    (8, 'SIPCODEC_G729b_G729ab', 'SIPCODEC_G729b_G729ab')
    on conflict (enum) do nothing;
create table if not exists typeslmfeature (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeslmfeature (enum, name, moniker) values
    (1, 'TYPESLMFEATURE_UCM_CUWLSTANDARD_12_0', 'TYPESLMFEATURE_UCM_CUWLSTANDARD_12_0'),
    (2, 'TYPESLMFEATURE_UCM_ENHANCEDPLUS_12_0', 'TYPESLMFEATURE_UCM_ENHANCEDPLUS_12_0'),
    (3, 'TYPESLMFEATURE_UCM_ENHANCED_12_0', 'TYPESLMFEATURE_UCM_ENHANCED_12_0'),
    (4, 'TYPESLMFEATURE_UCM_BASIC_12_0', 'TYPESLMFEATURE_UCM_BASIC_12_0'),
    (5, 'TYPESLMFEATURE_UCM_ESSENTIAL_12_0', 'TYPESLMFEATURE_UCM_ESSENTIAL_12_0'),
    (6, 'TYPESLMFEATURE_UCM_TELEPRESENCEROOM_12_0', 'TYPESLMFEATURE_UCM_TELEPRESENCEROOM_12_0'),
    (7, 'TYPESLMFEATURE_UCM_CUCM_EXPORT_RESTRICTED_AUTHORIZATION_KEY', 'TYPESLMFEATURE_UCM_CUCM_EXPORT_RESTRICTED_AUTHORIZATION_KEY')
    on conflict (enum) do nothing;
create table if not exists typeslmtransport (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeslmtransport (enum, name, moniker) values
    (1, 'SLMTRANSPORT_DIRECT', 'SLMTRANSPORT_DIRECT'),
    (2, 'SLMTRANSPORT_TRANSPORT_GATEWAY', 'SLMTRANSPORT_TRANSPORT_GATEWAY'),
    (3, 'SLMTRANSPORT_HTTP_OR_HTTPS_PROXY', 'SLMTRANSPORT_HTTP_OR_HTTPS_PROXY')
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
create table if not exists typestatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typestatus (enum, name, moniker) values
    (0, 'STATUS_OFF', 'STATUS_OFF'),
    (1, 'STATUS_ON', 'STATUS_ON'),
    (2, 'STATUS_DEFAULT', 'STATUS_DEFAULT')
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
create table if not exists typetimezone (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetimezone (enum, name, moniker) values
    (1, 'TIMEZONE_DATELINE', 'TIMEZONE_DATELINE'),
    (2, 'TIMEZONE_SAMOA', 'TIMEZONE_SAMOA'),
    (3, 'TIMEZONE_HAWAII', 'TIMEZONE_HAWAII'),
    (4, 'TIMEZONE_ALASKA', 'TIMEZONE_ALASKA'),
    (5, 'TIMEZONE_PACIFIC', 'TIMEZONE_PACIFIC'),
    (6, 'TIMEZONE_US_MOUNTAIN', 'TIMEZONE_US_MOUNTAIN'),
    (7, 'TIMEZONE_MOUNTAIN', 'TIMEZONE_MOUNTAIN'),
    (8, 'TIMEZONE_CENTRAL', 'TIMEZONE_CENTRAL'),
    (9, 'TIMEZONE_MEXICO', 'TIMEZONE_MEXICO'),
    (10, 'TIMEZONE_CANADA_CENTRAL', 'TIMEZONE_CANADA_CENTRAL'),
    (11, 'TIMEZONE_SA_PACIFIC', 'TIMEZONE_SA_PACIFIC'),
    (12, 'TIMEZONE_EASTERN', 'TIMEZONE_EASTERN'),
    (13, 'TIMEZONE_US_EASTERN', 'TIMEZONE_US_EASTERN'),
    (14, 'TIMEZONE_ATLANTIC', 'TIMEZONE_ATLANTIC'),
    (15, 'TIMEZONE_SA_WESTERN', 'TIMEZONE_SA_WESTERN'),
    (16, 'TIMEZONE_NEWFOUNDLAND', 'TIMEZONE_NEWFOUNDLAND'),
    (17, 'TIMEZONE_AMERICA', 'TIMEZONE_AMERICA'),
    (18, 'TIMEZONE_SA_EASTERN', 'TIMEZONE_SA_EASTERN'),
    (19, 'TIMEZONE_MID_ATLANTIC', 'TIMEZONE_MID_ATLANTIC'),
    (20, 'TIMEZONE_AZORES', 'TIMEZONE_AZORES'),
    (21, 'TIMEZONE_BRITISH_SUMMER', 'TIMEZONE_BRITISH_SUMMER'),
    (22, 'TIMEZONE_STANDARD', 'TIMEZONE_STANDARD'),
    (23, 'TIMEZONE_WEST_EUROPE', 'TIMEZONE_WEST_EUROPE'),
    (24, 'TIMEZONE_GFT', 'TIMEZONE_GFT'),
    (25, 'TIMEZONE_EGYPT', 'TIMEZONE_EGYPT'),
    (26, 'TIMEZONE_EAST_EUROPE', 'TIMEZONE_EAST_EUROPE'),
    (27, 'TIMEZONE_ROMANCE', 'TIMEZONE_ROMANCE'),
    (28, 'TIMEZONE_CENTRAL_EUROPE', 'TIMEZONE_CENTRAL_EUROPE'),
    (29, 'TIMEZONE_SOUTH_AFRICA', 'TIMEZONE_SOUTH_AFRICA'),
    (30, 'TIMEZONE_ISRAEL', 'TIMEZONE_ISRAEL'),
    (31, 'TIMEZONE_SAUDI_ARABIA', 'TIMEZONE_SAUDI_ARABIA'),
    (32, 'TIMEZONE_RUSSIAN', 'TIMEZONE_RUSSIAN'),
    (33, 'TIMEZONE_IRAN', 'TIMEZONE_IRAN'),
    (34, 'TIMEZONE_CAUCASUS', 'TIMEZONE_CAUCASUS'),
    (35, 'TIMEZONE_AFGHANISTAN', 'TIMEZONE_AFGHANISTAN'),
    (36, 'TIMEZONE_WEST_ASIA', 'TIMEZONE_WEST_ASIA'),
    (37, 'TIMEZONE_INDIA', 'TIMEZONE_INDIA'),
    (38, 'TIMEZONE_CENTRAL_ASIA', 'TIMEZONE_CENTRAL_ASIA'),
    (39, 'TIMEZONE_BANGKOK', 'TIMEZONE_BANGKOK'),
    (40, 'TIMEZONE_CHINA', 'TIMEZONE_CHINA'),
    (41, 'TIMEZONE_TAIPEI', 'TIMEZONE_TAIPEI'),
    (42, 'TIMEZONE_TOKYO', 'TIMEZONE_TOKYO'),
    (43, 'TIMEZONE_CENTAL_AUSTRALIA', 'TIMEZONE_CENTAL_AUSTRALIA'),
    (44, 'TIMEZONE_AUS', 'TIMEZONE_AUS'),
    (45, 'TIMEZONE_BRISBANE', 'TIMEZONE_BRISBANE'),
    (46, 'TIMEZONE_SYDNEY', 'TIMEZONE_SYDNEY'),
    (47, 'TIMEZONE_WEST_PACIFIC', 'TIMEZONE_WEST_PACIFIC'),
    (48, 'TIMEZONE_TASMANIA', 'TIMEZONE_TASMANIA'),
    (49, 'TIMEZONE_CENTRAL_PACIFIC', 'TIMEZONE_CENTRAL_PACIFIC'),
    (50, 'TIMEZONE_FIJI', 'TIMEZONE_FIJI'),
    (51, 'TIMEZONE_NEW_ZEALAND', 'TIMEZONE_NEW_ZEALAND'),
    (52, 'TIMEZONE_ARABIAN', 'TIMEZONE_ARABIAN'),
    (53, 'TIMEZONE_EKATERINBURG', 'TIMEZONE_EKATERINBURG'),
    (54, 'TIMEZONE_ISRAEL_STANDARD', 'TIMEZONE_ISRAEL_STANDARD'),
    (55, 'TIMEZONE_SANTIAGO', 'TIMEZONE_SANTIAGO'),
    (56, 'TIMEZONE_GREENLAND', 'TIMEZONE_GREENLAND'),
    (57, 'TIMEZONE_WEST_CENTRAL_AFRICA', 'TIMEZONE_WEST_CENTRAL_AFRICA'),
    (58, 'TIMEZONE_BUCHAREST', 'TIMEZONE_BUCHAREST'),
    (59, 'TIMEZONE_KATHMANDU', 'TIMEZONE_KATHMANDU'),
    (60, 'TIMEZONE_SRI_JAYAWARDENEPURA', 'TIMEZONE_SRI_JAYAWARDENEPURA'),
    (61, 'TIMEZONE_RANGOON', 'TIMEZONE_RANGOON'),
    (62, 'TIMEZONE_KRASNOYARSK', 'TIMEZONE_KRASNOYARSK'),
    (63, 'TIMEZONE_IRKUTSK', 'TIMEZONE_IRKUTSK'),
    (64, 'TIMEZONE_NUKUALOFA', 'TIMEZONE_NUKUALOFA'),
    (71, 'TIMEZONE_CENTRAL_AMERICA', 'TIMEZONE_CENTRAL_AMERICA'),
    (72, 'TIMEZONE_CAPEVERDEIS', 'TIMEZONE_CAPEVERDEIS'),
    (73, 'TIMEZONE_FLE', 'TIMEZONE_FLE'),
    (74, 'TIMEZONE_ARABIC_DAYLIGHT', 'TIMEZONE_ARABIC_DAYLIGHT'),
    (75, 'TIMEZONE_NAIROBI', 'TIMEZONE_NAIROBI'),
    (76, 'TIMEZONE_NORTH_CENTRAL_ASIA', 'TIMEZONE_NORTH_CENTRAL_ASIA'),
    (77, 'TIMEZONE_SINGAPORE', 'TIMEZONE_SINGAPORE'),
    (78, 'TIMEZONE_PERTH', 'TIMEZONE_PERTH'),
    (79, 'TIMEZONE_YAKUTSK', 'TIMEZONE_YAKUTSK'),
    (83, 'TIMEZONE_VLADIVOSTOK', 'TIMEZONE_VLADIVOSTOK'),
    (85, 'TIMEZONE_PACIFIC_MEXICO', 'TIMEZONE_PACIFIC_MEXICO'),
    (86, 'TIMEZONE_MOUNTAIN_MEXICO', 'TIMEZONE_MOUNTAIN_MEXICO'),
    (87, 'TIMEZONE_BRAZILLIAN', 'TIMEZONE_BRAZILLIAN'),
    (88, 'TIMEZONE_MONTEVIDEO', 'TIMEZONE_MONTEVIDEO'),
    (89, 'TIMEZONE_NAMIBIA', 'TIMEZONE_NAMIBIA'),
    (90, 'TIMEZONE_AZERBAIJAN', 'TIMEZONE_AZERBAIJAN'),
    (91, 'TIMEZONE_MAGADAN', 'TIMEZONE_MAGADAN'),
    (92, 'TIMEZONE_ANADYR', 'TIMEZONE_ANADYR'),
    (93, 'TIMEZONE_VENEZUELA', 'TIMEZONE_VENEZUELA'),
    (94, 'TIMEZONE_ARGENTINA', 'TIMEZONE_ARGENTINA')
    on conflict (enum) do nothing;
create table if not exists typetracelevelgrouping (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetracelevelgrouping (enum, name, moniker) values
    (0, 'TYPE_TRACE_LEVEL_GROUP0_ERROR', 'TYPE_TRACE_LEVEL_GROUP0_ERROR'),
    (1, 'TYPE_TRACE_LEVEL_GROUP0_SPECIAL', 'TYPE_TRACE_LEVEL_GROUP0_SPECIAL'),
    (2, 'TYPE_TRACE_LEVEL_GROUP0_STATE_TRANSISTION', 'TYPE_TRACE_LEVEL_GROUP0_STATE_TRANSISTION'),
    (3, 'TYPE_TRACE_LEVEL_GROUP0_SIGNIFICANT', 'TYPE_TRACE_LEVEL_GROUP0_SIGNIFICANT'),
    (4, 'TYPE_TRACE_LEVEL_GROUP0_ENTRY_EXIT', 'TYPE_TRACE_LEVEL_GROUP0_ENTRY_EXIT'),
    (5, 'TYPE_TRACE_LEVEL_GROUP0_ARBITRARY', 'TYPE_TRACE_LEVEL_GROUP0_ARBITRARY'),
    (6, 'TYPE_TRACE_LEVEL_GROUP0_DETAILED', 'TYPE_TRACE_LEVEL_GROUP0_DETAILED'),
    (7, 'TYPE_TRACE_LEVEL_GROUP1_ERROR', 'TYPE_TRACE_LEVEL_GROUP1_ERROR'),
    (8, 'TYPE_TRACE_LEVEL_GROUP1_SPECIAL', 'TYPE_TRACE_LEVEL_GROUP1_SPECIAL'),
    (9, 'TYPE_TRACE_LEVEL_GROUP1_STATE_TRANSISTION', 'TYPE_TRACE_LEVEL_GROUP1_STATE_TRANSISTION'),
    (10, 'TYPE_TRACE_LEVEL_GROUP1_SIGNIFICANT', 'TYPE_TRACE_LEVEL_GROUP1_SIGNIFICANT'),
    (11, 'TYPE_TRACE_LEVEL_GROUP1_ARBITRARY', 'TYPE_TRACE_LEVEL_GROUP1_ARBITRARY'),
    (12, 'TYPE_TRACE_LEVEL_GROUP1_DETAILED', 'TYPE_TRACE_LEVEL_GROUP1_DETAILED'),
    (13, 'TYPE_TRACE_LEVEL_GROUP2_FATAL', 'TYPE_TRACE_LEVEL_GROUP2_FATAL'),
    (14, 'TYPE_TRACE_LEVEL_GROUP2_ERROR', 'TYPE_TRACE_LEVEL_GROUP2_ERROR'),
    (15, 'TYPE_TRACE_LEVEL_GROUP2_WARN', 'TYPE_TRACE_LEVEL_GROUP2_WARN'),
    (16, 'TYPE_TRACE_LEVEL_GROUP2_INFO', 'TYPE_TRACE_LEVEL_GROUP2_INFO'),
    (17, 'TYPE_TRACE_LEVEL_GROUP2_DEBUG', 'TYPE_TRACE_LEVEL_GROUP2_DEBUG')
    on conflict (enum) do nothing;
create table if not exists typetransport (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetransport (enum, name, moniker) values
    (1, 'TRANSMISSION_CONTROL_PROTOCOL', 'TRANSMISSION_CONTROL_PROTOCOL'),
    (2, 'USER_DATAGRAM_PROTOCOL', 'USER_DATAGRAM_PROTOCOL'),
    (3, 'TRANSPORT_LAYER_SECURITY', 'TRANSPORT_LAYER_SECURITY'),
    (4, 'TCP_OR_UDP', 'TCP_OR_UDP')
    on conflict (enum) do nothing;
create table if not exists typetrunk (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetrunk (enum, name, moniker) values
    (1, 'TRUNK_GROUND_START', 'TRUNK_GROUND_START'),
    (2, 'TRUNK_LOOP_START', 'TRUNK_LOOP_START'),
    (3, 'TRUNK_DID', 'TRUNK_DID'),
    (4, 'TRUNK_POTS', 'TRUNK_POTS'),
    (5, 'TRUNK_EM1', 'TRUNK_EM1')
    on conflict (enum) do nothing;
create table if not exists typetrunkservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetrunkservice (enum, name, moniker) values
    (0, 'TRUNK_SERVICE_DEFAULT', 'TRUNK_SERVICE_DEFAULT'),
    (1, 'TRUNK_SERVICE_CCD', 'TRUNK_SERVICE_CCD'),
    (2, 'TRUNK_SERVICE_EMCC', 'TRUNK_SERVICE_EMCC'),
    (3, 'TRUNK_SERVICE_VIPR', 'TRUNK_SERVICE_VIPR')
    on conflict (enum) do nothing;
create table if not exists typetrustrole (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typetrustrole (enum, name, moniker) values
    (0, 'TRUST_ROLES_SAST', 'TRUST_ROLES_SAST'),
    (1, 'TRUST_ROLES_CALLMANAGER', 'TRUST_ROLES_CALLMANAGER'),
    (2, 'TRUST_ROLES_CALLMANAGER_TFTP', 'TRUST_ROLES_CALLMANAGER_TFTP'),
    (3, 'TRUST_ROLES_TFTP', 'TRUST_ROLES_TFTP'),
    (4, 'TRUST_ROLES_CAPF', 'TRUST_ROLES_CAPF'),
    (5, 'TRUST_ROLES_SRST', 'TRUST_ROLES_SRST'),
    (6, 'PHONE_TRUST_ROLES_FIREWALL', 'PHONE_TRUST_ROLES_FIREWALL'),
    (7, 'ROLE_APPLICATION_SERVER', 'ROLE_APPLICATION_SERVER'),
    (20, 'ROLE_CERTIFICATE_AUTHORITY', 'ROLE_CERTIFICATE_AUTHORITY'),
    (21, 'ROLE_AUTHENTICATION_AUTHORIZATION', 'ROLE_AUTHENTICATION_AUTHORIZATION'),
    (22, 'ROLE_SIGNALING_CALL_CONTROL', 'ROLE_SIGNALING_CALL_CONTROL'),
    (23, 'TRUST_ROLE_PROVISIONING_SERVICE', 'TRUST_ROLE_PROVISIONING_SERVICE'),
    (24, 'TRUST_ROLE_DATA_SERVICE', 'TRUST_ROLE_DATA_SERVICE'),
    (25, 'TRUST_ROLE_NETWORK_ELEMENT', 'TRUST_ROLE_NETWORK_ELEMENT'),
    (26, 'TRUST_ROLE_VPN', 'TRUST_ROLE_VPN'),
    (27, 'TRUST_ROLE_SERVICEABILITY', 'TRUST_ROLE_SERVICEABILITY'),
    (255, 'TRUST_ROLES_UNKNOWN', 'TRUST_ROLES_UNKNOWN')
    on conflict (enum) do nothing;
create table if not exists typeucproduct (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeucproduct (enum, name, moniker) values
    (1, 'UC_PRODUCT_UNITY', 'UC_PRODUCT_UNITY'),
    (2, 'UC_PRODUCT_UNITY_CONNECTION', 'UC_PRODUCT_UNITY_CONNECTION'),
    (4, 'UC_PRODUCT_EXCHANGE', 'UC_PRODUCT_EXCHANGE'),
    (5, 'UC_PRODUCT_MEETINGPLACE_CLASSIC', 'UC_PRODUCT_MEETINGPLACE_CLASSIC'),
    (6, 'UC_PRODUCT_MEETINGPLACE_EXPRESS', 'UC_PRODUCT_MEETINGPLACE_EXPRESS'),
    (7, 'UC_PRODUCT_WEBEX_CONFERENCING', 'UC_PRODUCT_WEBEX_CONFERENCING'),
    (8, 'UC_PRODUCT_DIRECTORY', 'UC_PRODUCT_DIRECTORY'),
    (9, 'UC_PRODUCT_UCM_PRESENCE', 'UC_PRODUCT_UCM_PRESENCE'),
    (10, 'UC_PRODUCT_WEBEX_PRESENCE', 'UC_PRODUCT_WEBEX_PRESENCE'),
    (11, 'UC_PRODUCT_CTI', 'UC_PRODUCT_CTI'),
    (13, 'UC_PRODUCT_ENHANCED_DIRECTORY', 'UC_PRODUCT_ENHANCED_DIRECTORY'),
    (41, 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM', 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM'),
    (42, 'UC_PRODUCT_JABBER', 'UC_PRODUCT_JABBER')
    on conflict (enum) do nothing;
create table if not exists typeucproductconnectprotocolmap (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeucproductconnectprotocolmap (enum, name, moniker) values
    (1, 'UC_PRODUCT_CONNECT_UNITY_USING_HTTP', 'UC_PRODUCT_CONNECT_UNITY_USING_HTTP'),
    (2, 'UC_PRODUCT_CONNECT_UNITY_USING_HTTPS', 'UC_PRODUCT_CONNECT_UNITY_USING_HTTPS'),
    (3, 'UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTP', 'UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTP'),
    (4, 'UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTPS', 'UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTPS'),
    (5, 'UC_PRODUCT_CONNECT_EXCHANGE_USING_TCP', 'UC_PRODUCT_CONNECT_EXCHANGE_USING_TCP'),
    (6, 'UC_PRODUCT_CONNECT_EXCHANGE_USING_UDP', 'UC_PRODUCT_CONNECT_EXCHANGE_USING_UDP'),
    (7, 'UC_PRODUCT_CONNECT_EXCHANGE_USING_SSL', 'UC_PRODUCT_CONNECT_EXCHANGE_USING_SSL'),
    (8, 'UC_PRODUCT_CONNECT_EXCHANGE_USING_TLS', 'UC_PRODUCT_CONNECT_EXCHANGE_USING_TLS'),
    (9, 'UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTP', 'UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTP'),
    (10, 'UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTPS', 'UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTPS'),
    (11, 'UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTP', 'UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTP'),
    (12, 'UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTPS', 'UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTPS'),
    (13, 'UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTP', 'UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTP'),
    (14, 'UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTPS', 'UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTPS'),
    (15, 'UC_PRODUCT_CONNECT_DIRECTORY_USING_TCP', 'UC_PRODUCT_CONNECT_DIRECTORY_USING_TCP'),
    (16, 'UC_PRODUCT_CONNECT_DIRECTORY_USING_UDP', 'UC_PRODUCT_CONNECT_DIRECTORY_USING_UDP'),
    (17, 'UC_PRODUCT_CONNECT_DIRECTORY_USING_TLS', 'UC_PRODUCT_CONNECT_DIRECTORY_USING_TLS'),
    (18, 'UC_PRODUCT_CONNECT_IM_PRESENCE_USING_NO_PROTOCOL', 'UC_PRODUCT_CONNECT_IM_PRESENCE_USING_NO_PROTOCOL'),
    (19, 'UC_PRODUCT_CONNECT_WEBEX_PRESENCE_USING_XMPP', 'UC_PRODUCT_CONNECT_WEBEX_PRESENCE_USING_XMPP'),
    (20, 'UC_PRODUCT_CONNECT_CTI_USING_TCP', 'UC_PRODUCT_CONNECT_CTI_USING_TCP'),
    (22, 'UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_TCP', 'UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_TCP'),
    (23, 'UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_SSL', 'UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_SSL'),
    (102, 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTP', 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTP'),
    (103, 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTPS', 'UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTPS'),
    (104, 'UC_PRODUCT_CONNECT_JABBER_USING_NO_PROTOCOL', 'UC_PRODUCT_CONNECT_JABBER_USING_NO_PROTOCOL')
    on conflict (enum) do nothing;
create table if not exists typeucservice (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeucservice (enum, name, moniker) values
    (1, 'UC_SERVICE_VOICEMAIL', 'UC_SERVICE_VOICEMAIL'),
    (2, 'UC_SERVICE_MAILSTORE', 'UC_SERVICE_MAILSTORE'),
    (3, 'UC_SERVICE_CONFERENCING', 'UC_SERVICE_CONFERENCING'),
    (4, 'UC_SERVICE_DIRECTORY', 'UC_SERVICE_DIRECTORY'),
    (5, 'UC_SERVICE_PRESENCE', 'UC_SERVICE_PRESENCE'),
    (6, 'UC_SERVICE_CTI', 'UC_SERVICE_CTI'),
    (41, 'UC_SERVICE_VIDEO_CONFERENCE_SCHEDULING_PORTAL', 'UC_SERVICE_VIDEO_CONFERENCE_SCHEDULING_PORTAL'),
    (43, 'UC_SERVICE_JABBER_CONFIGURATION', 'UC_SERVICE_JABBER_CONFIGURATION')
    on conflict (enum) do nothing;
create table if not exists typeviprfilterelement (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typeviprfilterelement (enum, name, moniker) values
    (0, 'VIPR_FILTER_ELEMENT_PREFIX', 'VIPR_FILTER_ELEMENT_PREFIX'),
    (1, 'VIPR_FILTER_ELEMENT_DOMAIN', 'VIPR_FILTER_ELEMENT_DOMAIN')
    on conflict (enum) do nothing;
create table if not exists typewebpage (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typewebpage (enum, name, moniker) values
    (1, 'UNIVERSAL_DEVICE_TEMPLATE', 'UNIVERSAL_DEVICE_TEMPLATE'),
    (2, 'UNIVERSAL_LINE_TEMPLATE', 'UNIVERSAL_LINE_TEMPLATE')
    on conflict (enum) do nothing;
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
-- the time zones' description, which the date/time group list shows after the zone's name
alter table typetimezone add column if not exists description varchar(100) not null default '';

-- Pages of phones, device profiles, phone templates, services and security profiles, common phone and device configuration (group phones, begin)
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
    lastknownucm       varchar(50) default '',
    locationdetails    varchar(36),
    -- Phone Configuration Mismatch: the configuration version a phone last reported.
    lastknownconfigversion varchar(128) default '',
    -- Phone Load Mismatch: the load a phone last reported running.
    lastknownload      varchar(50) default ''
);
alter table registrationdynamic add column if not exists locationdetails varchar(36);
alter table registrationdynamic add column if not exists lastknownconfigversion varchar(128) default '';
alter table registrationdynamic add column if not exists lastknownload varchar(50) default '';

-- The product specific settings of devices and profiles: the display instance of each product (a
-- scratch row by name) with its rules (scratch rows mapped by XMLDisplayInstanceRuleMap).
create table if not exists xmldisplayinstancerulemap (
    pkid                       varchar(36) primary key,
    fkscratch_displayinstance  varchar(36) not null,
    fkscratch_rule             varchar(36) not null
);

-- The product specific settings of a common phone profile: the XML of its commonphoneconfigxml row.
create table if not exists commonphoneconfigxml (
    pkid                 varchar(36) primary key,
    fkcommonphoneconfig  varchar(36) not null references commonphoneconfig(pkid) on delete cascade,
    xml                  text default ''
);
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
-- 115, model 115, class phone) and the 7942 (product 333, model 434), SCCP (station, 0) or SIP (11), user side (1).
update typeproduct set tkmodel = m.m, showindropdown = true, maxports = 2, devicenameformat = '[A-F0-9]{12}', devicenamestring = 'SEP[mac]'
    from (values (115, 115), (333, 434)) as m (pr, m) where enum = m.pr and tkmodel is null;
update typemodel set tkclass = 1 where enum in (115, 434) and tkclass is null;
insert into productcapabilities (pkid, tkproduct, tkproductconfig, enumvalue)
    select 'd3e6a1b0-7c42-4b9e-8f15-' || lpad(v.p::text, 6, '0') || lpad(v.c::text, 2, '0') || lpad(v.e::text, 4, '0'), v.p, v.c, v.e
    from (values (115, 7, 0), (115, 7, 11), (115, 18, 1), (333, 7, 0), (333, 7, 11), (333, 18, 1)) as v (p, c, e)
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
-- Run-time state of a device that its pages show and set: call info privacy (CTI route points read
-- it, gateways clear it), hunt group logout, do not disturb, extension mobility logins (local and
-- across clusters).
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
-- Run-time state of a line (the device configuration page's message waiting lamp of each line of the
-- logged-in profile), and the dual-mode phone settings of a device (the phone save of model 335).
create table if not exists numplandynamic (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36) not null references numplan(pkid) on delete cascade,
    tklampblinkrate_messagewaiting integer not null default 1
);
create table if not exists dmmsdevice (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    fkdevice_wsm       varchar(36),
    cnumber            varchar(50) default '',
    enablefollowme     boolean not null default false,
    disableappdialrules boolean not null default false
);
-- Extension mobility logout of a device (phoneLogout.do?key=DEVICE and the remote device
-- configuration page's logout, DeviceConfigurationUtil.logoutDevice: StartEM, DeviceLogout, FinishEM
-- on one connection, each answering a boolean): StartEM and FinishEM open and close the change, and
-- answer whether the device exists; DeviceLogout clears the profile and user logged into the device,
-- here and from another cluster, and answers whether the device had a login row.
create or replace function startem(varchar) returns boolean language sql as $$ select exists (select 1 from device where pkid = $1) $$;
create or replace function devicelogout(varchar) returns boolean language sql as $$
    with l as (update extensionmobilitydynamic set fkdevice_currentloginprofile = null, fkenduser = null, logintime = 0,
            loginduration = 0 where fkdevice = $1 returning 1),
        r as (update emremotedynamic set logintime = 0, remoteclusterid = '', remoteuserid = '' where fkdevice = $1 returning 1)
    select exists (select 1 from l) or exists (select 1 from r)
$$;
create or replace function finishem(varchar) returns boolean language sql as $$ select exists (select 1 from device where pkid = $1) $$;
-- The type tables the device configuration pages (deviceConfiguration, remoteDeviceConfiguration,
-- phoneLogout: DeviceConfigurationUtil) name a device's settings by.
-- type tables: typecountry typedndoption typeipaddressingmode typelampblinkrate typepreemption typeringsetting typesipcodec typestatus typetransport

-- Informix's nvl of a text and a number, as the phone page counts expansion modules
-- (nvl(max(param), 2) over the text column productsupportsfeature.param).
create or replace function nvl(text, integer) returns text language sql immutable as $$ select coalesce($1, $2::text) $$;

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
-- A new template's buttons: the template page and a phone's button reorder (its individual
-- template) insert the template and then update its buttons by key and button number, so the
-- database makes them: numofbuttons buttons, each None until the page or the reorder sets it.
create or replace function phonetemplate_phonebutton() returns trigger language plpgsql as $$
begin insert into phonebutton (pkid, fkphonetemplate, buttonnum, tkfeature, label)
    select newid(), new.pkid, n, 255, 'None' from generate_series(1, new.numofbuttons) as n; return new; end $$;
drop trigger if exists phonetemplate_phonebutton on phonetemplate;
create trigger phonetemplate_phonebutton after insert on phonetemplate
    for each row execute function phonetemplate_phonebutton();
-- The phones the pages can add, the Cisco 7941 (model 115, SCCP 0 and SIP 11) and the 7942 (model 434,
-- product 333, a model a phone migrates to): their buttons
-- (feature 13, the button count the template pages and the reorder read; 53, BLF speed dials) and the
-- features a button of its templates can have (line, speed dial, BLF speed dial, BLF directed call park, intercom, none).
insert into productsupportsfeature (pkid, tkproduct, tkmodel, tkdeviceprotocol, tksupportsfeature, param)
    select 'e4b7c2d1-6a53-4f0e-9d21-' || lpad(m.m::text, 6, '0') || '0' || lpad(v.p::text, 2, '0') || lpad(s.f::text, 3, '0'), m.pr, m.m, v.p, s.f, s.param
    from (values (115, 115), (434, 333)) as m (m, pr), (values (0), (11)) as v (p), (values (13, '2'), (53, '')) as s (f, param)
    where not exists (select 1 from productsupportsfeature f where f.tkmodel = m.m and f.tkdeviceprotocol = v.p and f.tksupportsfeature = s.f);
update productsupportsfeature set param = '' where tksupportsfeature = 53 and param is null;
insert into modelfeaturemap (pkid, tkmodel, tkdeviceprotocol, tkfeature)
    select 'e4b7c2d1-6a53-4f0e-9d21-' || lpad(m.m::text, 3, '0') || '00' || lpad(v.p::text, 2, '0') || lpad(f.f::text, 5, '0'), m.m, v.p, f.f
    from (values (115), (434)) as m (m), (values (0), (11)) as v (p), (values (9), (2), (21), (22), (23), (255)) as f (f)
    where not exists (select 1 from modelfeaturemap mf where mf.tkmodel = m.m and mf.tkdeviceprotocol = v.p and mf.tkfeature = f.f);
-- A model's default template, which the add of a phone of a model with templates (feature 13)
-- reads when the device defaults name none (DbRead.getDefaultPhoneTemplate; the page's own
-- fkphonetemplate then stands): the 7941's and the 7942's standard templates, their two buttons lines.
create table if not exists phonetemplatemodelmap (
    pkid               varchar(36) primary key,
    tkmodel            integer not null,
    fkphonetemplate    varchar(36) not null references phonetemplate(pkid) on delete cascade
);
insert into phonetemplate (pkid, name, numofbuttons, usermodifiable, tkmodel, tkdeviceprotocol)
    select 'e4b7c2d1-6a53-4f0e-9d21-2' || m.m || '00000000', 'Standard ' || m.n || ' SCCP', 2, false, m.m, 0
    from (values (115, 7941), (434, 7942)) as m (m, n)
    where not exists (select 1 from phonetemplate where pkid = 'e4b7c2d1-6a53-4f0e-9d21-2' || m.m || '00000000');
update phonebutton set tkfeature = 9, label = 'Line ' || buttonnum, paramn1 = buttonnum
    where fkphonetemplate in ('e4b7c2d1-6a53-4f0e-9d21-211500000000', 'e4b7c2d1-6a53-4f0e-9d21-243400000000') and tkfeature = 255 and label = 'None';
insert into phonetemplatemodelmap (pkid, tkmodel, fkphonetemplate)
    select 'e4b7c2d1-6a53-4f0e-9d21-3' || m.m || '00000000', m.m, 'e4b7c2d1-6a53-4f0e-9d21-2' || m.m || '00000000'
    from (values (115), (434)) as m (m)
    where not exists (select 1 from phonetemplatemodelmap where tkmodel = m.m);
-- type tables: typefeature typelicenseunit
alter table typefeature add column if not exists allowmultiple boolean not null default false;
-- License units of products (the phone page offers expansion modules when its product's unit has adjunct units).
alter table typelicenseunit add column if not exists adjunctunits integer not null default 0;

-- The product specific settings of a device: its XML and JSON (the same table and procedures as
-- the media pages'); the phone page also reads the XML of its 4k table directly.
create table if not exists devicexml (
    fkdevice           varchar(36) primary key references device(pkid) on delete cascade,
    xml                text default ''
);
create table if not exists devicejson (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null unique references device(pkid) on delete cascade,
    data               text default ''
);
create unique index if not exists devicejson_fkdevice_key on devicejson (fkdevice);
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

-- Activation codes of phones (the phone page and find/list show a code's expiry).
create table if not exists activationcode (
    pkid               varchar(36) primary key,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    codeupper          varchar(50) default '',
    codelower          varchar(50) default '',
    expiretime         integer not null default 0
);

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
-- A phone service's Update Subscriptions (phoneServicesEdit.do?key=…&update=…): its subscriptions
-- take the service's URL again, as their subscribe page wrote it, but those with parameters, whose
-- URLs that page leaves empty.
create or replace procedure updatesubscriptions(varchar) language sql as $$
    update telecastersubscribedservice ss set serviceurl = s.urltemplate
    from telecasterservice s where s.pkid = $1 and ss.fktelecasterservice = s.pkid
    and not exists (select 1 from telecastersubscribedparameter p where p.fktelecastersubscribedservice = ss.pkid) $$;

-- Extension mobility across clusters: the visiting device's name and security mode, and the device
-- pool a mobile device takes (the remote login find/list and the Extension Mobility Data report
-- read them).
create table if not exists emccdynamic (
    pkid                 varchar(36) primary key,
    fkdevice             varchar(36) not null references device(pkid) on delete cascade,
    devicename           varchar(129) default '',
    tkdevicesecuritymode integer
);
alter table emccdynamic add column if not exists tkdevicesecuritymode integer;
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
    fkphonetemplate         varchar(36),
    preferactcodeoverautoreg boolean not null default false
);
alter table defaults add column if not exists tkdeviceprotocol integer;
alter table defaults add column if not exists loadinformation varchar(50) default '';
alter table defaults add column if not exists inactiveloadinformation varchar(50) default '';
alter table defaults add column if not exists fkphonetemplate varchar(36);
alter table defaults add column if not exists preferactcodeoverautoreg boolean not null default false;
alter table typemodel add column if not exists showindevicedefaults boolean not null default false;
-- the phone models of the catalogue (115, 434) with their protocols SCCP (0) and SIP (11) and the
-- model's standard template, which a phone of the model is given (DbRead.getDefaultPhoneTemplate)
insert into defaults (pkid, tkmodel, tkdeviceprotocol)
    select gen_random_uuid()::varchar, m, p from (values (115), (434)) w(m), (values (0), (11)) v(p)
    where not exists (select 1 from defaults where tkmodel = m and tkdeviceprotocol = p);
update defaults d set fkphonetemplate = t.fkphonetemplate from phonetemplatemodelmap t
    where t.tkmodel = d.tkmodel and d.fkphonetemplate is null;
update typemodel set showindevicedefaults = true where enum in (115, 434) and not showindevicedefaults;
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
-- a new server has never synchronised (the list shows the status, with no time, for a time of 0);
-- the pages read a status by its name
alter table apdiscoveryserver alter column tksyncstatus set default 0;
alter table apdiscoveryserver alter column lastsynctime set default '0';
create table if not exists typesyncstatus (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typesyncstatus (enum, name, moniker) values (0, 'Never Synced', 'SYNC_STATUS_NEVER_SYNCED'),
    (1, 'Pending', 'SYNC_STATUS_PENDING'), (2, 'In Process', 'SYNC_STATUS_IN_PROGRESS'),
    (3, 'Failure', 'SYNC_STATUS_FAILURE'), (4, 'Success', 'SYNC_STATUS_SUCCESS'), (5, 'Cancelled', 'SYNC_STATUS_CANCELLED')
    on conflict (enum) do nothing;
-- type tables: typesnmpversion typesnmpauthenticationprotocol typesnmpprivacyprotocol typescheduleunit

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
-- a template's name is unique (HeadsetTemplateFormHandler reports the duplicate key error as a used name)
create unique index if not exists headsettemplate_name_key on headsettemplate (name);
-- Apply Config of a template: the reset kind (3, apply config) and a flag it flips each time
-- (between the texts 't' and 'f', as the save writes it).
alter table headsettemplate add column if not exists tkreset integer not null default 0;
alter table headsettemplate add column if not exists resettoggle char(1) not null default 'f';

-- Headsets (the headset inventory and template pages, begin): what each headset reports, kept as
-- Informix keeps it in a BSON column (time: seconds since 1970; value.headset, value.host with the
-- user's userId, value.dock), first seen at defaulttimestamp; the template whose settings the
-- headsets of a UC user profile take (a profile on none takes the standard template). BSON is
-- JSON here: bson_value_varchar/bson_value_bigint(data, 'value.host.userId') read a field by its
-- dot path; dbinfo('utc_to_datetime', seconds) and dbinfo('utc_current') are Informix's.
do $$ begin create domain bson as jsonb; exception when duplicate_object then null; end $$;
create table if not exists headsetinventory (
    pkid               varchar(36) primary key,
    serialnum          varchar(128) not null default '',
    data               bson not null,
    defaulttimestamp   bigint not null default 0
);
create table if not exists ucuserprofileheadsettemplatemap (
    pkid               varchar(36) primary key,
    fkucuserprofile    varchar(36) not null unique,
    fkheadsettemplate  varchar(36) not null references headsettemplate(pkid)
);
create or replace function bson_value_varchar(jsonb, text) returns text language sql immutable as $$ select $1 #>> string_to_array($2, '.') $$;
create or replace function bson_value_bigint(jsonb, text) returns bigint language sql immutable as $$ select ($1 #>> string_to_array($2, '.'))::bigint $$;
create or replace function dbinfo(text, bigint) returns timestamp language sql stable as $$ select to_timestamp($2)::timestamp where lower($1) = 'utc_to_datetime' $$;
create or replace function dbinfo(text) returns bigint language sql stable as $$ select extract(epoch from now())::bigint where lower($1) = 'utc_current' $$;
-- HeadsetApplyConfig(template, isstandard 't'/'f', apply 'Y'/'N'): the number of headsets the template's
-- config goes to (headsets whose user's UC user profile takes the template; the standard template's:
-- those of users on a profile mapped to none); the template's Apply Config page asks with 'N', count
-- only. Stand-in: sending the config to the headsets is the call processing service's work, and none
-- runs here, so 'Y' only marks the template as the Apply Config save does (tkreset 3, resettoggle flipped).
create or replace function headsetapplyconfig(p_pkid varchar, p_isstandard boolean, p_apply varchar) returns integer language plpgsql as $$
begin
    if p_apply <> 'N' then
        update headsettemplate set tkreset = 3, resettoggle = case when resettoggle = 't' then 'f' else 't' end where pkid = p_pkid; end if; return (
        select count(*) from headsetinventory h
        left join enduser u on u.userid = bson_value_varchar(h.data, 'value.host.userId')
        left join ucuserprofileheadsettemplatemap m on m.fkucuserprofile = u.fkucuserprofile
        where m.fkheadsettemplate = p_pkid or (p_isstandard and m.pkid is null)); end $$;
-- (end of headsets)

-- Certificate operation and status of a phone (the phone find/list joins them).
-- type tables: typecertificateoperation typecertificatestatus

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

-- A phone added from a template (PhoneAddFormHandler, phoneAddSave): a copy of the template device
-- under the new pkid, name, product (and its model), protocol and owner, a phone or, with isprofile,
-- a device profile, with the given line on its first button, mapped with the partition usage of a
-- line the phone's page adds (99, which the page's button list reads). The caller passes null and 0
-- in the eighth and ninth place; nothing here reads them.
create or replace function phone_createfromtemplate(newpkid varchar, owner varchar, template varchar,
        product integer, protocol integer, devicename varchar, isprofile boolean, p8 varchar, p9 integer,
        line varchar) returns varchar language sql as $$
    with phone as (insert into device select (jsonb_populate_record(d, jsonb_build_object('pkid', newpkid,
            'name', devicename, 'tkproduct', product, 'tkdeviceprotocol', protocol, 'fkenduser', owner,
            'tkmodel', coalesce((select tkmodel from typeproduct where enum = product), d.tkmodel),
            'tkclass', case when isprofile then 254 else 1 end))).*
            from device d where d.pkid = template returning pkid),
        map as (insert into devicenumplanmap (pkid, fkdevice, fknumplan, numplanindex, tkpartitionusage)
            select newid(), pkid, line, 1, 99 from phone where line <> '')
    select pkid from phone
$$;
-- A line added from a line template (LineTemplateFormHandler, lineTemplateSave): a copy of the
-- template's numplan row under the new pkid and number.
create or replace function line_createfromtemplate(newpkid varchar, template varchar, number varchar)
        returns varchar language sql as $$
    insert into numplan select (jsonb_populate_record(n, jsonb_build_object('pkid', newpkid, 'dnorpattern', number))).*
        from numplan n where n.pkid = template returning pkid
$$;

-- (end of group phones)

-- Pages of gateways, trunks, media resources, voice mail, SIP profiles (group media, begin)

-- Media resource groups (MRSRCGroupFormHandler: the group, multicast flag, and its member devices).
create table if not exists mediaresourcegroupmember (
    pkid                 varchar(36) primary key,
    fkmediaresourcegroup varchar(36) not null references mediaresourcegroup(pkid) on delete cascade,
    fkdevice             varchar(36) not null
);

-- The product catalogue the device pages read: each product's model and whether the add pages
-- offer it, each model's class (Device.setProduct, the gateway and trunk add pages), and the
-- product's configurations (ProductCapabilities: tkproductconfig 7 its device protocols, 18 its
-- protocol sides; the first is the default).
-- type tables: typeproduct typemodel typeclass typedeviceprotocol typeprotocolside typeproductconfig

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
-- The IVR (IvrForm's PRODUCT_IVR 36672 and MODEL_IVR 36219, which no enum class lists; the IVR
-- find/list shows the devices of class 301).
insert into typemodel (enum, name, moniker, tkclass)
    select 36219, 'MODEL_IVR', 'MODEL_IVR', 301 where not exists (select 1 from typemodel where enum = 36219);
insert into typeproduct (enum, name, moniker, tkmodel)
    select 36672, 'PRODUCT_IVR', 'PRODUCT_IVR', 36219 where not exists (select 1 from typeproduct where enum = 36672);
insert into productcapabilities (pkid, tkproduct, tkproductconfig, enumvalue)
    select 'b7d0c5a4-3e21-4f60-8c1a-' || lpad(v.p::text, 6, '0') || lpad(v.c::text, 2, '0') || lpad(v.e::text, 4, '0'), v.p, v.c, v.e
    from (values (36672, 7, 0), (36672, 18, 0)) as v (p, c, e)
    where not exists (select 1 from productcapabilities pc where pc.tkproduct = v.p and pc.tkproductconfig = v.c and pc.enumvalue = v.e);

-- Conference bridges (ConfBridgeFormHandler): the telepresence bridges' management address and
-- login, their SIP trunk and HTTP interface addresses.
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
-- type tables: typemohcodec typesupportsfeature typetrunkservice
-- The trunk find/list searches by TypeAdminBoolean.name.
-- type tables: typeadminboolean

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
alter table h323device add column if not exists acceptinboundrdnis boolean not null default false;
alter table h323device add column if not exists activecap boolean not null default false;
alter table h323device add column if not exists allowh235passthrough boolean not null default false;
alter table h323device add column if not exists conncallbeforeplayingann boolean not null default false;
alter table h323device add column if not exists displayie boolean not null default false;
alter table h323device add column if not exists enableinboundfaststart boolean not null default false;
alter table h323device add column if not exists enableoutboundfaststart boolean not null default false;
alter table h323device add column if not exists ictpassingprecedencelevelthroughuuie boolean not null default false;
alter table h323device add column if not exists numberie boolean not null default false;
alter table h323device add column if not exists pathreplacementsupport boolean not null default false;
alter table h323device add column if not exists runh225doneverynodeflag boolean not null default false;
alter table h323device add column if not exists sigdigits boolean not null default false;
alter table h323device add column if not exists srtpallowed boolean not null default false;
alter table h323device add column if not exists useclientconfiguration boolean not null default false;
alter table h323device add column if not exists usedpconnectedpartytransformationcss boolean not null default false;
alter table h323device add column if not exists calleriddn varchar(50) default '';
alter table h323device add column if not exists e164 varchar(50) default '';
alter table h323device add column if not exists fkcallingsearchspace_cntdpntransform varchar(36);
alter table h323device add column if not exists fkdevice_gatekeeper varchar(36);
alter table h323device add column if not exists ictsecurityaccesslevel integer;
alter table h323device add column if not exists numdigits integer;
alter table h323device add column if not exists prefix varchar(50) default '';
alter table h323device add column if not exists signalingport integer;
alter table h323device add column if not exists technologyprefix varchar(50) default '';
alter table h323device add column if not exists zone varchar(50) default '';
alter table h323device add column if not exists tkasn1roseoidencoding integer;
alter table h323device add column if not exists tkcallingpartyselection integer;
alter table h323device add column if not exists tkmediapayload integer;
alter table h323device add column if not exists tknumberingplan_called integer;
alter table h323device add column if not exists tknumberingplan_calling integer;
alter table h323device add column if not exists tkpresentationbit integer;
alter table h323device add column if not exists tkpriofnumber_called integer;
alter table h323device add column if not exists tkpriofnumber_calling integer;
alter table h323device add column if not exists tkqsigvariant integer;
alter table h323device add column if not exists tkterminal integer;
alter table h323device add column if not exists tktunneledprotocol integer;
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
alter table sipdevice add column if not exists acceptinboundrdnis boolean not null default false;
alter table sipdevice add column if not exists acceptoutboundrdnis boolean not null default false;
alter table sipdevice add column if not exists enableqsigutf8 boolean not null default false;
alter table sipdevice add column if not exists fallbacktolocalrsvp boolean not null default false;
alter table sipdevice add column if not exists issafenabled boolean not null default false;
alter table sipdevice add column if not exists isscripttraceenabled boolean not null default false;
alter table sipdevice add column if not exists mtprequired boolean not null default false;
alter table sipdevice add column if not exists pathreplacementsupport boolean not null default false;
alter table sipdevice add column if not exists sigdigits boolean not null default false;
alter table sipdevice add column if not exists usedpconnectedpartytransformationcss boolean not null default false;
alter table sipdevice add column if not exists useviprpublicipandport boolean not null default false;
alter table sipdevice add column if not exists calleriddn varchar(50) default '';
alter table sipdevice add column if not exists callername varchar(50) default '';
alter table sipdevice add column if not exists destinationaddress varchar(255) default '';
alter table sipdevice add column if not exists destinationaddressipv6 varchar(255) default '';
alter table sipdevice add column if not exists destinationport integer;
alter table sipdevice add column if not exists fkcallingsearchspace_cntdpntransform varchar(36);
alter table sipdevice add column if not exists fksipnormalizationscript varchar(36);
alter table sipdevice add column if not exists incomingport integer;
alter table sipdevice add column if not exists numdigits integer;
alter table sipdevice add column if not exists prefixdn varchar(50) default '';
alter table sipdevice add column if not exists scriptparameters text default '';
alter table sipdevice add column if not exists x509subjectname varchar(4096) default '';
alter table sipdevice add column if not exists tkasn1roseoidencoding integer;
alter table sipdevice add column if not exists tkcallingpartyselection integer;
alter table sipdevice add column if not exists tkpresentationbit_callingline integer;
alter table sipdevice add column if not exists tkpresentationbit_callingname integer;
alter table sipdevice add column if not exists tkpresentationbit_connectedline integer;
alter table sipdevice add column if not exists tkpresentationbit_connectedname integer;
alter table sipdevice add column if not exists tkqsigvariant integer;
alter table sipdevice add column if not exists tkrsvpoversip integer;
alter table sipdevice add column if not exists tksipcodec integer;
alter table sipdevice add column if not exists tksiptrunkcalllegsecurity integer;
alter table sipdevice add column if not exists tkstatus_routeclasssignalingenabled integer;
alter table sipdevice add column if not exists tktransport integer;
alter table sipdevice add column if not exists tktunneledprotocol integer;
create table if not exists siptrunkdestination (
    pkid        varchar(36) primary key,
    fksipdevice varchar(36) not null references sipdevice(pkid) on delete cascade,
    address     varchar(255) default '',
    addressipv6 varchar(255) default '',
    port        integer,
    sortorder   integer not null default 1
);

-- Media resource lists: the list and its groups in order (MediaRscListFormHandler).
create table if not exists mediaresourcelistmember (
    pkid                 varchar(36) primary key,
    fkmediaresourcelist  varchar(36) not null references mediaresourcelist(pkid) on delete cascade,
    fkmediaresourcegroup varchar(36) not null references mediaresourcegroup(pkid) on delete cascade,
    sortorder            integer not null default 0
);

-- Music on hold audio sources (the MOH audio and fixed MOH audio pages) and the custom
-- announcements they may play.
create table if not exists customannouncement (
    pkid                   varchar(36) primary key,
    name                   varchar(50) not null,
    description            varchar(128) default '',
    sourcefile             varchar(255) default '',
    isconfigured           boolean not null default false,
    issystem               boolean not null default false,
    tkannouncementfile     integer,
    tkannouncements        integer,
    lowsourcefiledatetime  varchar(50) default '',
    highsourcefiledatetime varchar(50) default ''
);
-- an announcement's locales are its customannouncementlocale rows: the audio upload takes the locale
-- from the request, which a column of that name here would overwrite as the form is loaded from the row
alter table customannouncement drop column if exists tkuserlocale;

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
-- type tables: typeannouncements typeannouncementfile
alter table typeannouncements add column if not exists tkannouncementfile_1 integer;

-- Audio codec preference lists (the region pages read their names), external call control profiles,
-- recording profiles, SDP transparency profiles, SIP normalization scripts and SIP realms (their
-- pages' forms write their fields by name).
create table if not exists codeclist (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    isstandard         boolean not null default false
);
alter table codeclist add column if not exists isstandard boolean not null default false;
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
-- SetVMPilotDefault(pilot), SetVMProfileDefault(profile): that one the default, the others not.
create or replace function setvmpilotdefault(varchar) returns void language sql as $$ update voicemessagingpilot set isdefault = (pkid = $1) $$;
create or replace function setvmprofiledefault(varchar) returns void language sql as $$ update voicemessagingprofile set isdefault = (pkid = $1) $$;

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
-- Endpoints of MGCP gateways (the phone find/list also shows a phone's gateway).
create table if not exists mgcpdevicemember (
    pkid     varchar(36) primary key,
    fkmgcp   varchar(36) not null,
    fkdevice varchar(36) not null references device(pkid) on delete cascade,
    slot               integer not null default 0,
    subunit            integer not null default 0,
    port               integer not null default 0
);
alter table mgcpdevicemember add column if not exists slot integer not null default 0;
alter table mgcpdevicemember add column if not exists subunit integer not null default 0;
alter table mgcpdevicemember add column if not exists port integer not null default 0;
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
-- type tables: typetrunk
-- An MGCP gateway the gateway pages add (the VG200: model 254, class gateway; MGCP or SCCP), its
-- port products (FXO, FXS, T1, E1, BRI: models 120/121, class gateway) with their protocols and
-- trunk types, and its layout: module NM-2V in slots 0 and 1, a card of each port kind in it.
update typeproduct set tkmodel = v.m from (values (43, 254), (18, 121), (19, 120), (52, 121), (55, 121), (90, 121)) as v (p, m)
    where typeproduct.enum = v.p and typeproduct.tkmodel is null;
update typeproduct set showindropdown = true where enum = 43 and not showindropdown;
update typemodel set tkclass = 2 where enum in (120, 121, 254) and tkclass is null;
insert into productcapabilities (pkid, tkproduct, tkproductconfig, enumvalue)
    select 'c1a84e2f-5b63-4d07-9e2a-' || lpad(v.p::text, 6, '0') || lpad(v.c::text, 2, '0') || lpad(v.e::text, 4, '0'), v.p, v.c, v.e
    from (values
        (43, 7, 12), (43, 7, 0), (43, 18, 0), (18, 7, 3), (18, 18, 0), (18, 21, 1), (18, 21, 2), (19, 7, 3), (19, 18, 0),
        (19, 21, 4), (52, 7, 1), (52, 7, 4), (52, 18, 0), (55, 7, 1), (55, 18, 0), (90, 7, 10), (90, 18, 0)
    ) as v (p, c, e)
    where not exists (select 1 from productcapabilities pc where pc.tkproduct = v.p and pc.tkproductconfig = v.c and pc.enumvalue = v.e);
update typemgcpslotmodule set maxsubunits = 2 where enum = 1 and maxsubunits is null;
update typemgcpvic set maxnumports = v.n, tkproduct_vic = v.p, beginningportnumber = 0 from (values
        (0, 2, 19), (1, 2, 18), (3, 1, 52), (6, 1, 55), (44, 2, 90)
    ) as v (e, n, p)
    where typemgcpvic.enum = v.e and typemgcpvic.maxnumports is null;
insert into gatewaylayout (pkid, tkproduct, tkdeviceprotocol, slotposition, lev1header, lev2header, tkmgcpslotmodule, tkmgcpvic, endpointformatstring)
    select 'c1a84e2f-5b63-4d07-9e2b-' || lpad(s::text, 6, '0') || lpad(v.e::text, 6, '0'), 43, 12, s, 'Slot ' || s, 'Subunit', 1, v.e, v.f
    from generate_series(0, 1) as s, (values (0, 'aaln/S[slot]/SU[subunit]/[port]'), (1, 'aaln/S[slot]/SU[subunit]/[port]'),
        (3, 'S[slot]/SU[subunit]/DS1-[port]'), (6, 'S[slot]/SU[subunit]/DS1-[port]'), (44, 'BRI/S[slot]/SU[subunit]/[port]')) as v (e, f)
    where not exists (select 1 from gatewaylayout g where g.tkproduct = 43 and g.slotposition = s and g.tkmgcpvic = v.e);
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
alter table analogaccessport add column if not exists attendantdn varchar(50) default '';
alter table analogaccessport add column if not exists calleriddn varchar(50) default '';
alter table analogaccessport add column if not exists e164dn varchar(50) default '';
alter table analogaccessport add column if not exists expecteddigits integer;
alter table analogaccessport add column if not exists inboundcalleridenable boolean not null default false;
alter table analogaccessport add column if not exists numdigits integer;
alter table analogaccessport add column if not exists prefixdn varchar(50) default '';
alter table analogaccessport add column if not exists sigdigits boolean not null default false;
alter table analogaccessport add column if not exists smdiportnumber integer;
alter table analogaccessport add column if not exists timer1 integer;
alter table analogaccessport add column if not exists timer2 integer;
alter table analogaccessport add column if not exists timer3 integer;
alter table analogaccessport add column if not exists timer4 integer;
alter table analogaccessport add column if not exists timer5 integer;
alter table analogaccessport add column if not exists timer6 integer;
alter table analogaccessport add column if not exists tkcallingpartyselection integer;
alter table analogaccessport add column if not exists tkdigitsending integer;
alter table analogaccessport add column if not exists tkpresentationbit integer;
alter table analogaccessport add column if not exists tksilencesuppressionthreshold integer;
alter table analogaccessport add column if not exists tkstartdialprotocol integer;
alter table analogaccessport add column if not exists tktrunk integer;
alter table analogaccessport add column if not exists tktrunkdirection integer;
alter table analogaccessport add column if not exists tktrunklevel integer;
alter table analogaccessport add column if not exists tktrunkpad_rx integer;
alter table analogaccessport add column if not exists tktrunkpad_tx integer;
alter table analogaccessport add column if not exists unattendedport boolean not null default false;
alter table analogaccessport add column if not exists xml text default '';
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
alter table digitalaccesspri add column if not exists acceptinboundrdnis boolean not null default false;
alter table digitalaccesspri add column if not exists conncallbeforeplayingann boolean not null default false;
alter table digitalaccesspri add column if not exists dchannelenable boolean not null default false;
alter table digitalaccesspri add column if not exists displayie boolean not null default false;
alter table digitalaccesspri add column if not exists interfaceidentifierpresent boolean not null default false;
alter table digitalaccesspri add column if not exists mcdnenable boolean not null default false;
alter table digitalaccesspri add column if not exists numberie boolean not null default false;
alter table digitalaccesspri add column if not exists sendcallingnameinfacilityie boolean not null default false;
alter table digitalaccesspri add column if not exists sendexleadingcharindispie boolean not null default false;
alter table digitalaccesspri add column if not exists sendrestart boolean not null default false;
alter table digitalaccesspri add column if not exists setupnonisdnpiflag boolean not null default false;
alter table digitalaccesspri add column if not exists sigdigits boolean not null default false;
alter table digitalaccesspri add column if not exists statuspoll boolean not null default false;
alter table digitalaccesspri add column if not exists calleriddn varchar(50) default '';
alter table digitalaccesspri add column if not exists prefix varchar(50) default '';
alter table digitalaccesspri add column if not exists firstdelay integer;
alter table digitalaccesspri add column if not exists intradelay integer;
alter table digitalaccesspri add column if not exists interfaceidentifiervalue integer;
alter table digitalaccesspri add column if not exists numdigits integer;
alter table digitalaccesspri add column if not exists smdibaseport integer;
alter table digitalaccesspri add column if not exists span integer;
alter table digitalaccesspri add column if not exists stripcountout integer;
alter table digitalaccesspri add column if not exists tkcallingpartyselection integer;
alter table digitalaccesspri add column if not exists tkclockreference integer;
alter table digitalaccesspri add column if not exists tkconnectedpbx integer;
alter table digitalaccesspri add column if not exists tkcsuparam integer;
alter table digitalaccesspri add column if not exists tkencode integer;
alter table digitalaccesspri add column if not exists tkfdlchannel integer;
alter table digitalaccesspri add column if not exists tkframing integer;
alter table digitalaccesspri add column if not exists tknumberingplan_called integer;
alter table digitalaccesspri add column if not exists tknumberingplan_calling integer;
alter table digitalaccesspri add column if not exists tkpresentationbit_callingline integer;
alter table digitalaccesspri add column if not exists tkpresentationbit_connectedline integer;
alter table digitalaccesspri add column if not exists tkprichanie integer;
alter table digitalaccesspri add column if not exists tkpriofnumber_called integer;
alter table digitalaccesspri add column if not exists tkpriofnumber_calling integer;
alter table digitalaccesspri add column if not exists tktrunklevel integer;
alter table digitalaccesspri add column if not exists tktrunkpad_rx integer;
alter table digitalaccesspri add column if not exists tktrunkpad_tx integer;
alter table digitalaccesspri add column if not exists tktrunkselectionorder integer;
alter table digitalaccesspri add column if not exists tkyellowalarm integer;
alter table digitalaccesspri add column if not exists tkzerosuppression integer;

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
-- the PRI and T1 CAS pages' other columns; the port rows' keys, which their inserts leave to the database
alter table digitalaccesspri add column if not exists enableprotectedfacilityie boolean not null default false;
alter table digitalaccesspri add column if not exists gclearenable boolean not null default false;
alter table digitalaccesspri add column if not exists passingprecedencelevelthroughuuie boolean not null default false;
alter table digitalaccesspri add column if not exists securityaccesslevel integer;
alter table digitalaccesspri add column if not exists tkasn1roseoidencoding integer;
alter table digitalaccesspri add column if not exists tkqsigvariant integer;
alter table digitalaccesspri add column if not exists tkstatus_routeclasssignalingenabled integer;
alter table digitalaccesst1 add column if not exists tkstatus_routeclasssignalingenabled integer;
alter table digitalaccesspri alter column pkid set default gen_random_uuid()::varchar;
alter table digitalaccesst1 alter column pkid set default gen_random_uuid()::varchar;
alter table digitalaccessbri alter column pkid set default gen_random_uuid()::varchar;
alter table mgcpdevicemember alter column pkid set default gen_random_uuid()::varchar;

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
-- the custom announcement slots, which a new announcement takes the first free one of
update typeannouncements set allowcustom = true where name like 'ANN\_CUST\_%' and not allowcustom;

-- Defaults of the fields of a new item (BaseFormHandler.initDefaults sets them on the add form
-- from the data dictionary): the flags the forms start "false" (their reset()), so that a new
-- item's flags are saved as such; a new device's trusted relay point and network location
-- "default" (2), a SIP trunk profile's port 5060 (the trunk's first destination port), an H.323
-- part's settings as formhandlers.Device.addH323 starts them (no tunneling, no QSIG variant or
-- encoding as the SIP trunk save sets them without QSIG, no gatekeeper terminal type selected); a
-- SIP trunk's privacy and asserted identity "default" (0), its SIP part's presentation bits "default"
-- (0), calling party the originator (1), no tunneling, route class signalling "default" (2) and
-- MTP preferred codec G.711 mu-law (1), the numbers the SIP trunk save reads; the MGCP port pages'
-- flags (false) and a T1 port's route class signalling "default" (2).
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + row_number() over (order by v.t), v.t
    from (values ('sipprofile'), ('device'), ('securityprofile'), ('h323device'), ('sipdevice'),
        ('digitalaccesspri'), ('digitalaccesst1'), ('digitalaccessbri')) as v (t)
    where not exists (select 1 from typetableinfo ti where ti.tablename = v.t);
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + row_number() over (order by v.t, v.f), ti.enum, v.f, v.d
    from (values
        ('device', 'tkstatus_usetrustedrelaypoint', '2'),
        ('device', 'tknetworklocation', '2'),
        ('device', 'tksipprivacy', '0'),
        ('device', 'tksipassertedtype', '0'),
        ('sipdevice', 'tkpresentationbit_callingline', '0'),
        ('sipdevice', 'tkpresentationbit_callingname', '0'),
        ('sipdevice', 'tkpresentationbit_connectedline', '0'),
        ('sipdevice', 'tkpresentationbit_connectedname', '0'),
        ('sipdevice', 'tkcallingpartyselection', '1'),
        ('sipdevice', 'tktunneledprotocol', '0'),
        ('sipdevice', 'tkstatus_routeclasssignalingenabled', '2'),
        ('sipdevice', 'tksipcodec', '1'),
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
        ('sipprofile', 'delivercnfbridgeid', 'FALSE'),
        ('digitalaccesspri', 'dchannelenable', 'FALSE'),
        ('digitalaccesspri', 'interfaceidentifierpresent', 'FALSE'),
        ('digitalaccesspri', 'mcdnenable', 'FALSE'),
        ('digitalaccesspri', 'passingprecedencelevelthroughuuie', 'FALSE'),
        ('digitalaccesspri', 'sendcallingnameinfacilityie', 'FALSE'),
        ('digitalaccesspri', 'setupnonisdnpiflag', 'FALSE'),
        ('digitalaccesspri', 'transmitutf8', 'FALSE'),
        ('digitalaccesspri', 'unattended_port', 'FALSE'),
        ('digitalaccesspri', 'v150modemrelaycapable', 'FALSE'),
        ('digitalaccesst1', 'conncallbeforeplayingann', 'FALSE'),
        ('digitalaccesst1', 'encodevoicerouteclass', 'FALSE'),
        ('digitalaccesst1', 'handledtmfprecedencesignals', 'FALSE'),
        ('digitalaccesst1', 'retryvideocallasaudio', 'FALSE'),
        ('digitalaccesst1', 'v150modemrelaycapable', 'FALSE'),
        ('digitalaccesst1', 'tkstatus_routeclasssignalingenabled', '2'),
        ('digitalaccessbri', 'conncallbeforeplayingann', 'FALSE'),
        ('digitalaccessbri', 'dchannelenable', 'FALSE'),
        ('digitalaccessbri', 'setupnonisdnpiflag', 'FALSE'),
        ('digitalaccessbri', 'stablein4', 'FALSE'),
        ('digitalaccessbri', 'unattended_port', 'FALSE')
    ) as v (t, f, d)
    join typetableinfo ti on ti.tablename = v.t
    where not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = v.f);
-- (end of group media)

-- Pages of the dial plan: directory numbers, route and translation patterns, hunting, calling search spaces, call park, meet-me, intercom, time (group dialplan, begin)

-- A URI as stored and as shown or searched (the directory number's URIs and forward destinations);
-- this schema stores them as they are shown.
create or replace function uritopresentationformat(uri varchar) returns varchar language sql immutable as $$ select $1 $$;
create or replace function uritouisearch(uri varchar) returns varchar language sql immutable as $$ select $1 $$;
-- EncodeURI(sipuri, allowDN, verifyURI): a URI as stored (the phone find/list's URI search list),
-- which here is as it is shown.
create or replace function encodeuri(sipuri varchar, allowdn integer default 0, verifyuri integer default 0) returns varchar language sql immutable as $$ select $1 $$;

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
-- A line's (and a line template's) forward all row, made with it (its page only updates it), and
-- for the lines made before.
create or replace function numplan_callforwarddynamic() returns trigger language plpgsql as $$
begin if new.tkpatternusage in (2, 11) then insert into callforwarddynamic (pkid, fknumplan) values (newid(), new.pkid); end if; return new; end $$;
drop trigger if exists numplan_callforwarddynamic on numplan;
create trigger numplan_callforwarddynamic after insert on numplan for each row execute function numplan_callforwarddynamic();
insert into callforwarddynamic (pkid, fknumplan) select newid(), n.pkid from numplan n
    where n.tkpatternusage in (2, 11) and not exists (select 1 from callforwarddynamic c where c.fknumplan = n.pkid);
create table if not exists numplanuri (
    pkid               varchar(36) primary key,
    fknumplan          varchar(36) references numplan(pkid) on delete cascade,
    uri                varchar(255),
    fkroutepartition   varchar(36),
    isprimary          boolean default false,
    doroutebyroutestring boolean default false,
    fkendusernumplanmap varchar(36)
);
-- NumPlanURISetPrimary(uri): that URI the primary of its directory number's URIs, the others not
-- (the directory number's save).
create or replace procedure numplanurisetprimary(varchar) language sql as $$
    update numplanuri set isprimary = (pkid = $1) where fknumplan = (select fknumplan from numplanuri where pkid = $1)
$$;
-- removenumplan(clause): deletes the directory numbers the clause (over numplan's columns) selects,
-- as the route plan report deletes the unassigned numbers it lists, and answers how many.
create or replace procedure removenumplan(p_clause text, inout p_count integer default null) language plpgsql as $$
    begin execute 'delete from numplan where ' || p_clause; get diagnostics p_count = row_count; end
$$;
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
    isaar              boolean default false,
    -- Whether an alternate number is a template's (the route plan report lists the others).
    istemplate         boolean not null default false
);
alter table alternatenumber add column if not exists istemplate boolean not null default false;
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
    tkdnusage          integer default 1,
    sortorder          integer
);
alter table endusernumplanmap add column if not exists sortorder integer;
create table if not exists devicenumplanmapendusermap (
    pkid               varchar(36) primary key,
    fkdevicenumplanmap varchar(36),
    fkenduser          varchar(36)
);

-- Time schedules and the time periods they are made of (TimeScheduleForm, TimePeriodForm).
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

-- type tables: typepatternusage typesupportsfeature typeqsig typensfservice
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
    fkroutegroup       varchar(36) not null references routegroup(pkid) on delete cascade,
    fkdevice           varchar(36) not null references device(pkid) on delete cascade,
    deviceselectionorder integer not null default 1,
    port               integer not null default 0
);
-- The local route group of a device pool (LocalRouteGroupFormHandler counts a route group's uses).
create table if not exists devicepoolroutegroupmap (
    pkid               varchar(36) primary key,
    fkdevicepool       varchar(36),
    fkroutegroup       varchar(36),
    fkroutegroup_local varchar(36)
);
alter table devicepoolroutegroupmap add column if not exists fkroutegroup varchar(36);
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

-- (end of group dialplan)

-- Pages of dial rules, application servers, hosted and learned patterns, clusters, SAF/CCD, caller filters, emergency, ViPR (group network, begin)

-- type tables: typeapplicationdialrule typeappserver typeappservercontent typeglobalnumber
-- type tables: typedialpattern typehostedroutepatternpstnrule typeinterclusterservice typecallerfiltermask typesafservice typeviprfilterelement typee911message

-- Application servers (ApplicationServerForm), the application users mapped to each (inserted
-- without a pkid) and, for tkappserver 2, the pin sync setting as XML (appserverinfo).
create table if not exists appserverapplicationusermap (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    fkappserver        varchar(36) not null references appserver(pkid) on delete cascade,
    fkapplicationuser  varchar(36) not null references applicationuser(pkid) on delete cascade,
    content            varchar(255) default ''
);
alter table appserverapplicationusermap add column if not exists content varchar(255) default '';
create table if not exists appserverinfo (
    pkid               varchar(36) primary key,
    fkappserver        varchar(36) not null references appserver(pkid) on delete cascade,
    tkappservercontent integer,
    content            varchar(4000) default ''
);
alter table typeappservercontent add column if not exists tkappserver integer;

-- Patterns blocked from the learned remote patterns (BlockedPatternForm).
create table if not exists remoteobjectblockrule (
    pkid               varchar(36) primary key,
    pattern            varchar(255),
    tkglobalnumber     integer,
    prefix             varchar(50),
    clusterid          varchar(50),
    description        varchar(128)
);

-- Dial rules (DialRulesForm), the patterns of a rule and the parameters of a pattern.
create table if not exists dialrules (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(100),
    tkdialpattern      integer,
    isstandard         boolean not null default false
);
create table if not exists dialrulespatternmap (
    pkid               varchar(36) primary key,
    fkdialrules        varchar(36) not null references dialrules(pkid) on delete cascade,
    tkpattern          integer,
    description        varchar(100),
    selectionorder     integer
);
create table if not exists patternparametermap (
    pkid               varchar(36) primary key,
    fkdialrulespatternmap varchar(36) not null references dialrulespatternmap(pkid) on delete cascade,
    tkdialparameter    integer,
    value              varchar(255),
    selectionorder     integer
);

-- Hosted DN groups and their hosted DN patterns (HostedDNGroupForm, HostedDNPatternsForm; the
-- pattern file upload inserts patterns without a pkid).
create table if not exists ccdhosteddngroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    pstnfailoverstripdigits integer,
    pstnfailoverprependdigits varchar(50),
    usedforpstnfailover boolean not null default false
);
create table if not exists ccdhosteddn (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    hostedpattern      varchar(50),
    description        varchar(128),
    fkccdhosteddngroup varchar(36) references ccdhosteddngroup(pkid),
    pstnfailoverstripdigits integer,
    pstnfailoverprependdigits varchar(50),
    usedforpstnfailover boolean not null default false
);

-- Learned patterns blocked from purging (BlockedLearnedPatternForm).
create table if not exists safccdpurgeblocklearnedroutes (
    pkid               varchar(36) primary key,
    learnedpattern     varchar(50),
    learnedpatternprefix varchar(50),
    callcontrolidentity varchar(50),
    ipaddress          varchar(255)
);

-- Advertised (hosted) route patterns (AdvertisedRoutePatternForm).
create table if not exists hostedroutepattern (
    pkid               varchar(36) primary key,
    pattern            varchar(50),
    description        varchar(128),
    pstnfailoverstripdigits integer,
    pstnfailoverprependdigits varchar(50),
    tkglobalnumber     integer,
    tkhostedroutepatternpstnrule integer
);

-- Remote clusters (RemoteClusterForm), their intercluster services, and what the Intercluster
-- Lookup Service learned from them: the clusters' ILS status, URI catalogs and catalog keys, and
-- the remote patterns, numbers and URIs (the learned pattern/number/URI find/lists, remoteCommonInfo).
create table if not exists remotecluster (
    pkid               varchar(36) primary key,
    clusterid          varchar(50),
    description        varchar(128),
    fullyqualifiedname varchar(255)
);
create table if not exists remoteclusterservicemapdynamic (
    pkid               varchar(36) primary key,
    fkremotecluster    varchar(36) not null references remotecluster(pkid) on delete cascade,
    tkinterclusterservice integer,
    enabled            boolean not null default false,
    overrideserviceaddress boolean not null default false,
    isremoteactivated  boolean not null default false,
    isclustersecure    boolean not null default false,
    remoteipaddr1      varchar(255),
    remoteipaddr2      varchar(255),
    remoteipaddr3      varchar(255),
    remoteport         integer
);
alter table typeinterclusterservice add column if not exists allowoverrideserviceaddress boolean not null default false;
create table if not exists remoteclusterilsstatus (
    pkid               varchar(36) primary key,
    fkremotecluster    varchar(36) not null references remotecluster(pkid) on delete cascade,
    peerid             varchar(50),
    hubpeerid          varchar(50),
    lastcontacttime    integer
);
create table if not exists remoteclusteruricatalog (
    pkid               varchar(36) primary key,
    fkremotecluster    varchar(36) not null references remotecluster(pkid) on delete cascade,
    peerid             varchar(50),
    name               varchar(50),
    routestring        varchar(255),
    tkilssyncstatus    integer,
    lastdatareceivedtime integer
);
create table if not exists remotecatalogkey (
    remotecatalogkey_id integer primary key,
    remoteclusteruricatalog_peerid varchar(50)
);
create table if not exists remoteroutingpattern (
    pkid               varchar(36) primary key,
    pattern            varchar(255),
    tkpatternusage     integer,
    tkpatternhandlingflaginfo integer,
    remotecatalogkey_id integer,
    remotekey          varchar(255),
    usn                varchar(50)
);

-- The partitions that learned numbers and patterns go into, one rule per global number type
-- (100 enterprise, 200 E.164) and remote object (200 number, 300 pattern).
create table if not exists remoteobjectpartitionrule (
    pkid               varchar(36) primary key,
    tkremoteobject     integer,
    tkglobalnumber     integer,
    fkroutepartition   varchar(36),
    isurgentfixedlen   boolean not null default false,
    isurgentvariablelen boolean not null default false
);
insert into remoteobjectpartitionrule (pkid, tkglobalnumber, tkremoteobject)
    select gen_random_uuid()::varchar, g, o from (values (100, 200), (200, 200), (100, 300), (200, 300)) r(g, o)
    where not exists (select 1 from remoteobjectpartitionrule where tkglobalnumber = g and tkremoteobject = o);

-- Imported directory URI catalogs (ImportedDirectoryUriCatalogForm) and the URIs and patterns
-- imported into them.
create table if not exists hosteduricatalog (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    routestring        varchar(255),
    loadedfilename     varchar(255),
    resultfilename     varchar(255),
    timestamploadedutc integer not null default 0
);
create table if not exists hosteduricatalogkey (
    hosteduricatalogkey_id integer primary key,
    fkhosteduricatalog varchar(36) references hosteduricatalog(pkid) on delete cascade
);
create table if not exists hosteduri (
    pkid               varchar(36) primary key,
    pattern            varchar(255),
    pstnfailover       varchar(50),
    tkpatternusage     integer,
    hosteduricatalogkey_id integer
);

-- CCA profiles (CCAProfileForm).
create table if not exists ccaprofile (
    pkid               varchar(36) primary key,
    ccaid              varchar(50),
    primaryccasoftswitchid varchar(50),
    secondaryccasoftswitchid varchar(50),
    objectclass        varchar(50),
    subscribertype     varchar(50),
    sipaliassuffix     varchar(50),
    sipusernamesuffix  varchar(50)
);

-- SAF services (tksafservice 1: the CCD advertising service profiles, 2: the CCD requesting
-- service profile) with their profile rows and trunks; SAF forwarders and their call managers;
-- SAF security profiles.
create table if not exists safservices (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    isactivated        boolean not null default false,
    tksafservice       integer
);
alter table safservices add column if not exists resettoggle boolean not null default false;
create table if not exists ccdadvertisingserviceprofile (
    pkid               varchar(36) primary key,
    fksafservices      varchar(36) not null references safservices(pkid) on delete cascade,
    fkdevice_sip       varchar(36),
    fkdevice_ict       varchar(36),
    fkccdhosteddngroup varchar(36)
);
create table if not exists ccdrequestingserviceprofile (
    pkid               varchar(36) primary key,
    fksafservices      varchar(36) not null references safservices(pkid) on delete cascade,
    fkroutepartition   varchar(36),
    learnedpatternprefix varchar(50),
    pstnprefix         varchar(50)
);
create table if not exists safservicetrunkmap (
    pkid               varchar(36) primary key,
    fksafservices      varchar(36) not null references safservices(pkid) on delete cascade,
    fkdevice           varchar(36)
);
create table if not exists safsecurityprofile (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    username           varchar(50),
    userpassword       varchar(1024)
);
create table if not exists safclientsettings (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    clientlabel        varchar(50),
    fksafsecurityprofile varchar(36),
    ipaddress          varchar(255),
    port               integer,
    safreconnectinterval integer,
    safnotificationswindowsize integer,
    enabletcplayermonitor boolean not null default false
);
create table if not exists safclientcmnodemap (
    pkid               varchar(36) primary key,
    fkcallmanager      varchar(36),
    fksafclientsettings varchar(36) not null references safclientsettings(pkid) on delete cascade
);

-- Caller filter lists (CallerFilterListForm) and their members (CallerFilterDetailForm).
create table if not exists callerfilterlist (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128) default '',
    fkenduser          varchar(36),
    isallowedtype      boolean not null default false
);
alter table callerfilterlist add column if not exists isallowedtype boolean not null default false;
create table if not exists callerfilterlistmember (
    pkid               varchar(36) primary key,
    fkcallerfilterlist varchar(36) not null references callerfilterlist(pkid) on delete cascade,
    dnmask             varchar(50),
    tkcallerfiltermask integer
);

-- ViPR: servers, off-path servers (firewalls), route filter groups and elements, published and
-- excluded DID pattern groups and their patterns (one table), E.164 transformations, services with
-- their pattern groups and call manager external addresses, and the learned (validated) numbers.
create table if not exists viprserver (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128)
);
create table if not exists viproffpathserver (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    ipaddress          varchar(255)
);
create table if not exists viprfiltergroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    trusted            boolean not null default false
);
create table if not exists viprfilterelement (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    fkviprfiltergroup  varchar(36) references viprfiltergroup(pkid) on delete cascade,
    tkviprfilterelement integer
);
create table if not exists viprpublisheddidpatterngroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    fkfallbackprofile  varchar(36),
    ispatternallalias  boolean not null default false
);
create table if not exists viprexcludeddidpatterngroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128)
);
create table if not exists viprpublisheddidpattern (
    pkid               varchar(36) primary key,
    pattern            varchar(50),
    description        varchar(128),
    fkviprpublisheddidpatterngroup varchar(36) references viprpublisheddidpatterngroup(pkid) on delete cascade,
    fkviprexcludeddidpatterngroup varchar(36) references viprexcludeddidpatterngroup(pkid) on delete cascade
);
create table if not exists vipre164transformation (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    fkcallingsearchspace_outgoingcdpntranf varchar(36),
    fkcallingsearchspace_outgoingcgpntranf varchar(36),
    fkincomingtransformationprofile_cdpn varchar(36),
    fkincomingtransformationprofile_cgpn varchar(36),
    ispretransformationoutgoingcdpn boolean not null default false,
    ispretransformationoutgoingcgpn boolean not null default false
);
create table if not exists viprservice (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128),
    domain             varchar(255),
    activate           boolean not null default false,
    fkdevice           varchar(36),
    fkviprserver_primary varchar(36),
    fkviprserver_secondary varchar(36),
    fkviproffpathserver varchar(36),
    fkviprfiltergroup  varchar(36),
    fkviprexcludeddidpatterngroup varchar(36)
);
create table if not exists viprservicedidpatterngroupmap (
    pkid               varchar(36) primary key,
    fkviprservice      varchar(36) not null references viprservice(pkid) on delete cascade,
    fkviprpublisheddidpatterngroup varchar(36) references viprpublisheddidpatterngroup(pkid) on delete cascade
);
create table if not exists viprserviceccmexternalipmap (
    pkid               varchar(36) primary key,
    fkviprservice      varchar(36) not null references viprservice(pkid) on delete cascade,
    fkcallmanager      varchar(36),
    ipaddresshost      varchar(255),
    port               integer
);
create table if not exists viprvalidateddid (
    pkid               varchar(36) primary key,
    e164did            varchar(50),
    ticket             varchar(1024),
    grantingdomain     varchar(255),
    validitystarttime  integer,
    validityendtime    integer,
    adminenabled       boolean not null default true
);
create table if not exists vipruri (
    pkid               varchar(36) primary key,
    uri                varchar(255)
);
create table if not exists vipruriValidatedDIDmap (
    pkid               varchar(36) primary key,
    fkvipruri          varchar(36) references vipruri(pkid) on delete cascade,
    fkviprvalidateddid varchar(36) references viprvalidateddid(pkid) on delete cascade
);

-- Emergency: the E911 messages per user locale (inserted without a pkid; the find/list shows each
-- locale by its native name, by which EnumUtil lists the user locales), ELIN groups and their ELIN
-- numbers (numplan rows of pattern usage 105), the native emergency call handling setting
-- (secureconfig) and what counts towards it.
create table if not exists e911messages (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    tkuserlocale       integer,
    tke911message      integer,
    message            varchar(1024)
);
alter table typeuserlocale add column if not exists nativename varchar(100);
insert into typeuserlocale (enum, name, languagelocalecode, tklanguage_written, nativename)
    select 1, 'USER_LOCALE_ENGLISH_UNITED_STATES', 'en_US', 25, 'English, United States'
    where not exists (select 1 from typeuserlocale where enum = 1);
create table if not exists elingroup (
    pkid               varchar(36) primary key,
    name               varchar(50),
    description        varchar(128)
);
create table if not exists elingroupmember (
    pkid               varchar(36) primary key,
    fkelingroup        varchar(36) not null references elingroup(pkid) on delete cascade,
    fknumplan_elin     varchar(36)
);
-- a member's ELIN number (its numplan row, pattern usage 105) goes with it, also when its group is deleted
create or replace function elingroupmember_numplan() returns trigger language plpgsql as $$
begin delete from numplan where pkid = old.fknumplan_elin; return old; end $$;
drop trigger if exists elingroupmember_numplan on elingroupmember;
create trigger elingroupmember_numplan after delete on elingroupmember for each row execute function elingroupmember_numplan();
insert into secureconfig (pkid, name, value)
    select 'a4c1e9b0-7d2f-4e6a-9b1c-3f5e8d7a0001', 'NativeEmergencyCallHandling', 'Disabled'
    where not exists (select 1 from secureconfig where name = 'NativeEmergencyCallHandling');

-- Intercluster service profiles (one row a TypeInterClusterService, the SIP trunk each uses);
-- the SIP trunks a profile can use (sipdevice, trunk service 2).
create table if not exists interclusterserviceprofile (
    pkid               varchar(36) primary key,
    tkinterclusterservice integer,
    isactivated        boolean not null default false,
    fkdevice_sip       varchar(36)
);
insert into interclusterserviceprofile (pkid, tkinterclusterservice)
    select 'a4c1e9b0-7d2f-4e6a-9b1c-3f5e8d7a02' || lpad(t.enum::text, 2, '0'), t.enum from typeinterclusterservice t
    where not exists (select 1 from interclusterserviceprofile p where p.tkinterclusterservice = t.enum);
-- EMCCIntegrityCheck(): what the intercluster service save (EMCC activated) and the validate services
-- page check before EMCC runs, as one XML text of rows (checking: the check, result: SUCCESS or
-- FAILURE, error: a failed check's code): the ClusterID enterprise parameter is set and names no
-- remote cluster; an activated PSTN access service has its SIP trunk; EMCC base devices (class 249)
-- exist.
create or replace procedure emccintegritycheck(inout p_xml text default null) language sql as $$
    select '<rows>' || string_agg('<row><checking>' || c.checking || '</checking><result>' || case when c.ok
            then 'SUCCESS</result>' else 'FAILURE</result><error>' || c.error || '</error>' end || '</row>', '' order by c.n) || '</rows>'
    from (select 1, 'ClusterID', 'EMCC_CLUSTER_ID_ERROR', coalesce(id, '') <> '' and not exists (select 1 from remotecluster r where r.clusterid = id)
            from (select coalesce((select paramvalue from processconfig where tkservice = 11 and paramname = 'ClusterID' limit 1),
                (select paramvalue from processconfigdefaults where tkservice = 11 and paramname = 'ClusterID' limit 1)) as id) e
        union all select 2, 'PSTNAccess', 'EMCC_PSTN_ACCESS_ERROR', not exists (select 1 from interclusterserviceprofile
            where tkinterclusterservice = 2 and isactivated and fkdevice_sip is null)
        union all select 3, 'BaseDevice', 'EMCC_BASE_DEVICE_ERROR', exists (select 1 from device where tkclass = 249)
    ) as c (n, checking, error, ok)
$$;

-- Expressway-C servers (ExpresswayCConfigForm).
create table if not exists expresswaycconfiguration (
    pkid               varchar(36) primary key,
    hostnameorip       varchar(255),
    description        varchar(128),
    x509subjectnameoraltname varchar(255)
);

-- The Intercluster Lookup Service settings of this cluster (featureconfig, tkfeatureconfig 6), as
-- the ILS, cross-cluster URI and imported catalog pages read them by key name and update them: a
-- stand-alone cluster (ILS state 3, idle), no registration, sync every 10 minutes.
insert into featureconfig (pkid, tkfeatureconfig, keyname, value)
    select 'a4c1e9b0-7d2f-4e6a-9b1c-3f5e8d7a01' || lpad(v.n::text, 2, '0'), 6, v.keyname, v.value
    from (values
        (1, 'ILSState', '3'),
        (2, 'IsHubCluster', 'F'),
        (3, 'HubPeerId', ''),
        (4, 'RegistrationServer', ''),
        (5, 'RegistrationStartTime', ''),
        (6, 'RoutingString', ''),
        (7, 'PingInterval', '600'),
        (8, 'IsURIEnabled', 'F'),
        (9, 'UseTLS', 'F'),
        (10, 'ReplicationPassword', '')
    ) as v (n, keyname, value)
    where not exists (select 1 from featureconfig f where f.tkfeatureconfig = 6 and f.keyname = v.keyname);

-- Defaults of the flags of a new item that its form leaves empty (BaseFormHandler.initDefaults
-- sets them on the add form from the data dictionary), so that a new item's flags are saved.
insert into typetableinfo (enum, tablename)
    select (select coalesce(max(enum), 0) from typetableinfo) + row_number() over (order by v.t), v.t
    from (values ('callerfilterlist'), ('vipre164transformation'), ('viprfiltergroup'), ('viprservice')) as v (t)
    where not exists (select 1 from typetableinfo ti where ti.tablename = v.t);
insert into typefieldinfo (enum, tktableinfo, fieldname, defaultvalue)
    select (select coalesce(max(enum), 0) from typefieldinfo) + row_number() over (order by v.t, v.f), ti.enum, v.f, v.d
    from (values
        ('callerfilterlist', 'isallowedtype', 'FALSE'),
        ('vipre164transformation', 'ispretransformationoutgoingcgpn', 'FALSE'),
        ('vipre164transformation', 'ispretransformationoutgoingcdpn', 'FALSE'),
        ('viprfiltergroup', 'trusted', 'FALSE'),
        ('viprservice', 'activate', 'FALSE')
    ) as v (t, f, d)
    join typetableinfo ti on ti.tablename = v.t
    where not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = v.f);
-- (end of group network)

-- Pages of system settings: regions, device pools, locations, servers, presence, SRST, mobility, geolocation, VPN, services (group system, begin)
-- type tables: typebandwidth typeprocessnoderole typehttpprofileuri typetrustrole typecertificateservice typedialviaoffice
-- type tables: typewebpage typenodeusage typeservice typeucservice typefeatureconfig
-- type tables: typeucproduct typeconnectprotocol typeucproductconnectprotocolmap typesupportsfeature

-- Regions (RegionFormHandler: the region's name; between two regions, or a region and itself, a
-- regionmatrix row with the audio, video and immersive video bandwidth and the codec list, written
-- when a region is saved with other regions selected; no row means the system defaults).
create table if not exists regionmatrix (
    pkid               varchar(36) primary key,
    fkregion_a         varchar(36) not null references region(pkid) on delete cascade,
    fkregion_b         varchar(36) not null references region(pkid) on delete cascade,
    audiobandwidth     integer not null default 0,
    videobandwidth     integer not null default -2,
    immersivebandwidth integer not null default -2,
    fkcodeclist        varchar(36)
);
-- The bit rate of each bandwidth choice (the region pages list and match them).
alter table typebandwidth add column if not exists bandwidth integer;

-- Emergency notifications (the paging server's wizard, EmergencyNotificationsDBAction and
-- EmergencyNotificationsAPIsAction): the items of this database the paging server needs, each
-- named InformaCast, made once. Each answers the table it wrote last (the caller reads which step
-- was reached), or NoNewValuesInserted where its items were there already; the paging server
-- itself is outside. The region, with its matrix rows to every region:
create or replace procedure informacast_config_for_region(inout result varchar default null) language sql as $$
    with r as (insert into region (pkid, name) select newid(), 'InformaCast'
            where not exists (select 1 from region where name = 'InformaCast') returning pkid),
        m as (insert into regionmatrix (pkid, fkregion_a, fkregion_b)
            select newid(), r.pkid, x.pkid from r, (select pkid from region union all select pkid from r) x)
    select case when exists (select 1 from r) then 'regionmatrix' else 'NoNewValuesInserted' end
$$;
-- the device pool (the default call manager group, the region) and the SIP trunk to the paging
-- server's address (kept by the wizard in scratch):
create or replace procedure informacast_config_for_device(inout result varchar default null) language sql as $$
    with cmg as (select pkid from callmanagergroup where tftpdefault limit 1),
        todo as (select pkid from cmg where not exists (select 1 from device where name = 'InformaCast')),
        dp as (insert into devicepool (pkid, name, fkcallmanagergroup, fkregion)
            select newid(), 'InformaCast', pkid, (select pkid from region where name = 'InformaCast') from todo
            where not exists (select 1 from devicepool where name = 'InformaCast') returning pkid),
        dev as (insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, tkdeviceprotocol, fkdevicepool)
            select newid(), 'InformaCast', 'InformaCast', 18, 95, 131, 11,
                coalesce((select pkid from dp), (select pkid from devicepool where name = 'InformaCast')) from todo returning pkid),
        sip as (insert into sipdevice (pkid, fkdevice) select newid(), pkid from dev returning pkid),
        dest as (insert into siptrunkdestination (pkid, fksipdevice, address, port)
            select newid(), pkid, coalesce((select content from scratch where name = 'wiz_informacast_InformacastIPAddress' limit 1), ''), 5060 from sip)
    select case when exists (select 1 from device where name = 'InformaCast') then 'NoNewValuesInserted'
        when not exists (select 1 from cmg) then 'callmanagernotpresent' else 'siptrunkdestination' end
$$;
-- the application user, in an access control group of the standard AXL, CTI and SNMP roles
-- (those present):
create or replace procedure informacast_config_for_appuser(inout result varchar default null) language sql as $$
    with todo as (select 1 where not exists (select 1 from applicationuser where name = 'InformaCast')),
        dg as (insert into dirgroup (pkid, name, description) select newid(), 'InformaCast', 'InformaCast' from todo
            where not exists (select 1 from dirgroup where name = 'InformaCast') returning pkid),
        roles as (insert into functionroledirgroupmap (pkid, fkfunctionrole, fkdirgroup)
            select newid(), fr.pkid, dg.pkid from functionrole fr, dg
            where fr.name in ('Standard AXL API Access', 'Standard CTI Enabled', 'Standard SNMP')),
        au as (insert into applicationuser (pkid, name) select newid(), 'InformaCast' from todo returning pkid),
        m as (insert into applicationuserdirgroupmap (pkid, fkapplicationuser, fkdirgroup)
            select newid(), au.pkid, coalesce((select pkid from dg), (select pkid from dirgroup where name = 'InformaCast')) from au)
    select case when exists (select 1 from todo) then 'applicationuserdirgroupmap' else 'NoNewValuesInserted' end
$$;
-- the route pattern (partition name, pattern) to the trunk, through a route group and route
-- list, under the external call control profile of the paging server's URI where one is given:
create or replace procedure informacast_config_for_route(p_partition varchar, p_pattern varchar, p_uri varchar,
        inout result varchar default null) language sql as $$
    with todo as (select 1 where not exists (select 1 from numplan n left join routepartition rp on rp.pkid = n.fkroutepartition
            where n.dnorpattern = p_pattern and n.tkpatternusage = 5 and coalesce(rp.name, '') = coalesce(p_partition, ''))),
        rg as (insert into routegroup (pkid, name) select newid(), 'InformaCast' from todo
            where not exists (select 1 from routegroup where name = 'InformaCast') returning pkid),
        rgd as (insert into routegroupdevicemap (pkid, fkroutegroup, fkdevice)
            select newid(), rg.pkid, d.pkid from rg, device d where d.name = 'InformaCast'),
        rl as (insert into device (pkid, name, description, tkclass, tkproduct, tkmodel, routelistenabled)
            select newid(), 'InformaCast_RL', 'InformaCast', 7, 37, 90, true from todo
            where not exists (select 1 from device where name = 'InformaCast_RL') returning pkid),
        rlm as (insert into routelist (pkid, fkdevice, fkroutegroup, selectionorder)
            select newid(), rl.pkid, coalesce((select pkid from rg), (select pkid from routegroup where name = 'InformaCast')), 1 from rl),
        ecc as (insert into externalcallcontrolprofile (pkid, name, primaryuri)
            select newid(), 'InformaCast', p_uri from todo where coalesce(p_uri, '') <> ''
            and not exists (select 1 from externalcallcontrolprofile where name = 'InformaCast') returning pkid),
        np as (insert into numplan (pkid, dnorpattern, fkroutepartition, tkpatternusage, description, fkexternalcallcontrolprofile)
            select newid(), p_pattern, (select pkid from routepartition where name = p_partition), 5, 'InformaCast',
                case when coalesce(p_uri, '') <> '' then coalesce((select pkid from ecc), (select pkid from externalcallcontrolprofile where name = 'InformaCast')) end
            from todo returning pkid),
        dnm as (insert into devicenumplanmap (pkid, fkdevice, fknumplan, numplanindex)
            select newid(), coalesce((select pkid from rl), (select pkid from device where name = 'InformaCast_RL')), np.pkid, 1 from np)
    select case when exists (select 1 from todo) then 'devicenumplanmap' else 'NoNewValuesInserted' end
$$;
-- and the panic button: a speed dial of the dial code on the phone (by name), after its others.
create or replace procedure informacast_config_for_speeddial(p_dialcode varchar, p_phone varchar) language sql as $$
    insert into speeddial (pkid, fkdevice, speeddialindex, speeddialnumber, label, labelascii)
    select newid(), d.pkid, coalesce((select max(sd.speeddialindex) from speeddial sd where sd.fkdevice = d.pkid), 0) + 1,
        p_dialcode, 'Panic Button', 'Panic Button'
    from device d where d.name = p_phone
    and not exists (select 1 from speeddial sd where sd.fkdevice = d.pkid and sd.speeddialnumber = p_dialcode) $$;

-- What a device pool's delete first undoes elsewhere (DevicePoolFormHandler calls it before
-- deleting the row); the map rows of the pool go with the row.
create or replace function disassociatedevicepool_dependency(varchar) returns void language sql as $$ select null::void $$;

-- Locations (LocationForm, written by the generic form handler: the audio, video and immersive
-- video bandwidth within the location, 0 unlimited; fkmatrix the location's row in matrix, which
-- the RSVP policies between locations (matrixmember) refer to); the bandwidth between two
-- locations in locationmatrix (weight, kbits, videokbits, immersivekbits).
create table if not exists matrix (
    pkid               varchar(36) primary key,
    name               varchar(50),
    -- Presence groups: matrix rows of kind 1 (tkmatrix); the policy between two groups (matrixmember).
    description        varchar(128) default '',
    tkmatrix           integer not null default 0,
    ikmatrix           varchar(36),
    isstandard         boolean not null default false
);
alter table matrix add column if not exists description varchar(128) default '';
alter table matrix add column if not exists tkmatrix integer not null default 0;
alter table matrix add column if not exists ikmatrix varchar(36);
alter table matrix add column if not exists isstandard boolean not null default false;
create table if not exists matrixmember (
    pkid               varchar(36) primary key,
    fkmatrix_1         varchar(36),
    fkmatrix_2         varchar(36),
    tkmatrixvalue      integer
);
create table if not exists locationmatrix (
    pkid               varchar(36) primary key,
    fklocation_a       varchar(36) not null references location(pkid) on delete cascade,
    fklocation_b       varchar(36) not null references location(pkid) on delete cascade,
    weight             integer not null default 0,
    kbits              integer not null default 0,
    videokbits         integer not null default 0,
    immersivekbits     integer not null default 0
);

-- Location bandwidth manager groups (an active and a standby server) and hub groups (up to three
-- hosts; the servers of a hub group name it in processnode.fklbmhubgroup); the servers that run
-- a service (tkservice 210: the bandwidth manager) in processnodeservice.
create table if not exists lbmgroup (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    fkprocessnode_active varchar(36),
    fkprocessnode_standby varchar(36)
);
create table if not exists lbmhubgroup (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    hostorip_primary   varchar(255) default '',
    hostorip_secondary varchar(255) default '',
    hostorip_tertiary  varchar(255) default ''
);
alter table processnode add column if not exists fklbmhubgroup varchar(36);

-- Call managers (CCMForm, written by the generic form handler: ports, the bandwidth manager group;
-- the find/list shows the CTI id) and the directory numbers they give out to devices that
-- register themselves (deviceautoreg, one row a call manager; enable stores the inverse of the
-- page's "disabled" box).
alter table callmanager add column if not exists ctiid integer;
alter table callmanager add column if not exists fklbmgroup varchar(36);
alter table callmanager add column if not exists ethernetphoneport integer;
alter table callmanager add column if not exists mgcpkeepaliveport integer;
alter table callmanager add column if not exists mgcplistenport integer;
alter table callmanager add column if not exists sipport integer;
alter table callmanager add column if not exists sipsecuredport integer;
create table if not exists deviceautoreg (
    pkid               varchar(36) primary key,
    fkcallmanager      varchar(36) not null references callmanager(pkid) on delete cascade,
    autoregistrationstartdn varchar(50) default '',
    autoregistrationenddn varchar(50) default '',
    autoregistrationnextdn varchar(50) default '',
    fkdevice           varchar(36),
    fknumplan          varchar(36),
    enable             boolean not null default false
);

-- Call manager groups (the group's name; tftpdefault marks the group that devices registering
-- themselves use, which SetCMGDefault moves to the group given) and their members in priority
-- order; the device defaults (model, device pool) that name a group's device pools.
create or replace function setcmgdefault(varchar) returns void language sql as $$ update callmanagergroup set tftpdefault = (pkid = $1) $$;

-- Presence redundancy groups (enterprisesubcluster) and the presence servers in them
-- (enterprisenode: subclusterid is the group's id); the installed software version.
create table if not exists enterprisesubcluster (
    pkid               varchar(36) primary key,
    id                 integer,
    name               varchar(50) not null,
    description        varchar(128) default '',
    haenabled          boolean not null default false
);
alter table enterprisesubcluster add column if not exists pkid varchar(36);
alter table enterprisesubcluster add column if not exists description varchar(128) default '';
create table if not exists enterprisenode (
    pkid               varchar(36) primary key,
    id                 integer,
    name               varchar(255) not null,
    subclusterid       integer,
    isprimary          boolean not null default false,
    fkprocessnode      varchar(36),
    tkhaserverstate    integer
);
alter table enterprisenode add column if not exists tkhaserverstate integer;
alter table enterprisenode add column if not exists isprimary boolean not null default false;
alter table enterprisenode add column if not exists fkprocessnode varchar(36);
-- Stands in for the presence node's provisioning: a server added with the presence role (tkprocessnoderole
-- 2) gets its enterprisenode row, which the presence redundancy group pages choose from; it goes with it.
create or replace function processnode_enterprisenode() returns trigger language plpgsql as $$
begin
    if tg_op = 'DELETE' then delete from enterprisenode where fkprocessnode = old.pkid; return old; end if; if
        new.tkprocessnoderole = 2 and not exists (select 1 from enterprisenode where fkprocessnode = new.pkid) then
        insert into enterprisenode (pkid, id, name, fkprocessnode)
        select gen_random_uuid()::varchar, coalesce(max(id), 0) + 1, new.name, new.pkid from enterprisenode; end if; return new; end $$;
drop trigger if exists processnode_enterprisenode on processnode;
create trigger processnode_enterprisenode after insert or delete on processnode for each row execute function processnode_enterprisenode();
alter table enduser add column if not exists primarynodeid integer;
-- The routines the presence redundancy group pages call, by group and node name: create a group
-- (name, -, description), rename and describe it and switch high availability (old name, new
-- name, -, description, 't'/'f'), delete it; put a node into a group (the first node of a group
-- is its primary, as the pages add the primary server first) and take it out again.
create or replace procedure cupcreatesubcluster(varchar, varchar, varchar) language sql as $$ insert into enterprisesubcluster (pkid, id, name, description) select gen_random_uuid()::varchar, coalesce(max(id), 0) + 1, $1, coalesce($3, '') from enterprisesubcluster $$;
create or replace procedure cupupdatesubcluster(varchar, varchar, varchar, varchar, varchar) language sql as $$ update enterprisesubcluster set name = $2, description = coalesce($4, ''), haenabled = ($5 = 't') where name = $1 $$;
create or replace procedure cupdeletesubcluster(varchar) language sql as $$ delete from enterprisesubcluster where name = $1 $$;
create or replace procedure cupaddnodetosubcluster(varchar, varchar) language sql as $$ update enterprisenode set subclusterid = sc.id, isprimary = not exists (select 1 from enterprisenode n where n.subclusterid = sc.id) from enterprisesubcluster sc where sc.name = $2 and enterprisenode.name = $1 $$;
create or replace procedure cupremovenodefromsubcluster(varchar) language sql as $$ update enterprisenode set subclusterid = null, isprimary = false where name = $1 $$;
-- The presence user rebalance (PresenceUserAssignmentFormHandler.rebalanceUsers): the nodes of an assignment
-- mode (0: each node in a redundancy group, 1: each group's primary node, others: none), and the users assigned
-- to a presence node spread evenly over those of the enterprise parameter userAssignmentMode's mode.
create or replace function cup_getnodelistbydispersaltype(integer) returns table (id integer, name varchar) language sql as $$ select n.id, n.name from enterprisenode n where n.subclusterid is not null and ($1 = 0 or $1 = 1 and n.isprimary) order by n.id $$;
create or replace procedure cup_rebalanceusers() language sql as $$ with nodes as (select l.id, row_number() over (order by l.id) - 1 as i, count(*) over () as n from cup_getnodelistbydispersaltype((select coalesce(max(paramvalue)::integer, 0) from processconfig
    where paramname = 'userAssignmentMode' and tkservice = (select enum from typeservice where moniker = 'SERVICE_ENTERPRISE_WIDE'))) l), users as (select pkid, row_number() over (order by userid) - 1 as i from enduser
    where primarynodeid in (select id from enterprisenode)) update enduser e set primarynodeid = nodes.id from users, nodes where e.pkid = users.pkid and nodes.i = users.i % nodes.n $$;
create table if not exists componentversion (
    pkid               varchar(36) primary key,
    fkprocessnode      varchar(36),
    installationcomponent varchar(50),
    softwarecomponent  varchar(50),
    version            varchar(50) default ''
);
alter table componentversion add column if not exists fkprocessnode varchar(36);
alter table componentversion add column if not exists installationcomponent varchar(50);
alter table componentversion add column if not exists softwarecomponent varchar(50);
-- The database's version (the installation's 'master' component), which the presence server pages send with their AXL requests.
insert into componentversion (pkid, softwarecomponent, version)
    select 'c0a1b3c2-5e8f-4c61-9a0e-2b7f6a1c0001', 'master', '1.0.0.0-1'
    where not exists (select 1 from componentversion where softwarecomponent = 'master');

-- NTP servers (NTPServerForm).
create table if not exists ntpserver (
    pkid               varchar(36) primary key,
    name               varchar(255) not null,
    description        varchar(128) default '',
    ipv6address        varchar(255) default '',
    tkzzntpmode        integer
);

-- Device mobility: groups; subnets (devicemobilityinfo) and the device pools they map to; the
-- device pool a roaming device currently uses (devicemobilitydynamic).
create table if not exists devicemobilitygroup (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default ''
);
create table if not exists devicemobilityinfo (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    subnet             varchar(15) default '',
    subnetmasksz       integer,
    subnetipv6         varchar(50) default '',
    subnetmaskszipv6   integer
);
create table if not exists devicepooldevicemobilityinfomap (
    pkid               varchar(36) primary key,
    fkdevicepool       varchar(36) not null,
    fkdevicemobilityinfo varchar(36) not null references devicemobilityinfo(pkid) on delete cascade
);

-- Physical locations.
create table if not exists physicallocation (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default ''
);

-- Geolocations (civic address fields), the filters that say which fields count (use... flags),
-- and the logical partitioning policies with the policy between two of them and their device
-- kinds (geolocationpolicymatrix).
create table if not exists geolocation (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    country            varchar(2) default '',
    a1 varchar(100) default '', a2 varchar(100) default '', a3 varchar(100) default '',
    a4 varchar(100) default '', a5 varchar(100) default '', a6 varchar(100) default '',
    prd varchar(100) default '', pod varchar(100) default '', sts varchar(100) default '',
    hno varchar(100) default '', hns varchar(100) default '', lmk varchar(100) default '',
    loc varchar(100) default '', flr varchar(100) default '', nam varchar(100) default '',
    pc varchar(100) default ''
);
create table if not exists geolocationfilter (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    usecountry boolean not null default false,
    usea1 boolean not null default false, usea2 boolean not null default false, usea3 boolean not null default false,
    usea4 boolean not null default false, usea5 boolean not null default false, usea6 boolean not null default false,
    useprd boolean not null default false, usepod boolean not null default false, usests boolean not null default false,
    usehno boolean not null default false, usehns boolean not null default false, uselmk boolean not null default false,
    useloc boolean not null default false, useflr boolean not null default false, usenam boolean not null default false,
    usepc boolean not null default false
);
create table if not exists geolocationpolicy (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    country            varchar(2) default '',
    a1 varchar(100) default '', a2 varchar(100) default '', a3 varchar(100) default '',
    a4 varchar(100) default '', a5 varchar(100) default '', a6 varchar(100) default '',
    prd varchar(100) default '', pod varchar(100) default '', sts varchar(100) default '',
    hno varchar(100) default '', hns varchar(100) default '', lmk varchar(100) default '',
    loc varchar(100) default '', flr varchar(100) default '', nam varchar(100) default '',
    pc varchar(100) default ''
);
create table if not exists geolocationpolicymatrix (
    pkid               varchar(36) primary key,
    fkgeolocationpolicy_a varchar(36) not null references geolocationpolicy(pkid) on delete cascade,
    fkgeolocationpolicy_b varchar(36) not null references geolocationpolicy(pkid) on delete cascade,
    tkgeolocationdevice_a integer,
    tkgeolocationdevice_b integer,
    tklogicalpartitionpolicy integer
);

-- VPN gateways (the trusted certificates of each, vpngatewaycertificatemap), VPN groups (their
-- gateways in priority order) and VPN profiles.
create table if not exists vpngateway (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    url                varchar(255) default ''
);
create table if not exists vpngatewaycertificatemap (
    pkid               varchar(36) primary key,
    fkvpngateway       varchar(36) not null references vpngateway(pkid) on delete cascade,
    fkcertificate      varchar(36) not null
);
create table if not exists vpngroup (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default ''
);
create table if not exists vpngroupvpngatewaymap (
    pkid               varchar(36) primary key,
    fkvpngroup         varchar(36) not null references vpngroup(pkid) on delete cascade,
    fkvpngateway       varchar(36) not null,
    priority           integer not null default 0
);
create table if not exists vpnprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    autonetworkdetect  boolean not null default false,
    mtu                integer,
    enablehostidcheck  boolean not null default false,
    failtoconnect      integer,
    tkvpnclientauthentication integer,
    passwordpersistent boolean not null default false
);

-- The HTTP profile (one row: the web service the call processing reaches, with its account) and
-- the extension of each of its URIs.
create table if not exists httpprofile (
    pkid               varchar(36) primary key,
    profilename        varchar(50) default '',
    username           varchar(255) default '',
    password           varchar(255) default '',
    requesttimeout     integer,
    retrycount         integer,
    webservicerooturi  varchar(255) default '',
    tkhttpprofile      integer
);
create table if not exists httpprofileuriextension (
    pkid               varchar(36) primary key,
    fkhttpprofile      varchar(36),
    tkhttpprofileuri   integer,
    uriextension       varchar(255) default ''
);

-- DHCP servers (one a server node) and their subnets.
create table if not exists dhcpserver (
    pkid               varchar(36) primary key,
    fkprocessnode      varchar(36),
    domainname         varchar(255) default '',
    domainnameserver1  varchar(255) default '',
    domainnameserver2  varchar(255) default '',
    tftpserver1        varchar(255) default '',
    tftpserver2        varchar(255) default '',
    tftpservername     varchar(255) default '',
    nextserver         varchar(255) default '',
    arpcachetimeout    integer,
    ipaddrleasetime    integer,
    t1                 integer,
    t2                 integer
);
create table if not exists dhcpsubnet (
    pkid               varchar(36) primary key,
    fkdhcpserver       varchar(36),
    subnet             varchar(15) default '',
    subnetmask         varchar(15) default '',
    ipaddrfrom1        varchar(15) default '',
    ipaddrto1          varchar(15) default '',
    ipaddrfrom2        varchar(15) default '',
    ipaddrto2          varchar(15) default '',
    router1            varchar(15) default '',
    router2            varchar(15) default '',
    domainname         varchar(255) default '',
    domainnameserver1  varchar(255) default '',
    domainnameserver2  varchar(255) default '',
    tftpserver1        varchar(255) default '',
    tftpserver2        varchar(255) default '',
    tftpservername     varchar(255) default '',
    nextserver         varchar(255) default '',
    arpcachetimeout    integer,
    ipaddrleasetime    integer,
    t1                 integer,
    t2                 integer
);

-- Certificates (the trust store of phone services): their trust roles and services, and the
-- servers that hold them.
create table if not exists certificate (
    pkid               varchar(36) primary key,
    subjectname        varchar(255) default '',
    issuername         varchar(255) default '',
    serialnumber       varchar(255) default '',
    timetolive         integer,
    ipv4address        varchar(15) default '',
    ipv6address        varchar(50) default ''
);
create table if not exists certificatetrustrolemap (
    pkid               varchar(36) primary key,
    fkcertificate      varchar(36) not null references certificate(pkid) on delete cascade,
    tktrustrole        integer not null
);
create table if not exists certificateservicecertificatemap (
    pkid               varchar(36) primary key,
    fkcertificate      varchar(36) not null references certificate(pkid) on delete cascade,
    tkcertificateservice integer not null
);
create table if not exists certificateprocessnodemap (
    pkid               varchar(36) primary key,
    fkcertificate      varchar(36) not null references certificate(pkid) on delete cascade,
    fkprocessnode      varchar(36) not null
);

-- Plugins (the applications users may download; tkpluginusage is the kind listed).
create table if not exists plugin (
    pkid               varchar(36) primary key,
    name               varchar(100),
    url                varchar(255) default '',
    customurl          varchar(255) default '',
    showonuseroption   boolean not null default false,
    tkpluginusage      integer not null default 1
);

-- Fallback profiles (the pages' form fields).
create table if not exists fallbackprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    fallbackdn         varchar(50) default '',
    fallbackdid        varchar(50) default '',
    fkroutepartition   varchar(36),
    fallbackcallanswertimer integer,
    numcalleridmatchdigit integer,
    tkfallbackcssselection integer,
    tkfallbacksensitivitylevel integer
);

-- Network access profiles and the URIs a profile's proxy does not serve.
create table if not exists networkaccessprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    tkstatus_vpnrequired integer,
    tkhttpproxy        integer,
    proxyuri           varchar(255) default '',
    port               integer,
    requireauthentication boolean not null default false,
    namecredentialfornetauthentication varchar(255) default '',
    passwordreverse    varchar(255) default ''
);
create table if not exists httpproxyexception (
    fknetworkaccessprofile varchar(36) not null references networkaccessprofile(pkid) on delete cascade,
    uri                varchar(255) not null
);

-- Mobility profiles (dial via office).
create table if not exists mobilityprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    fknumplan          varchar(36),
    tkdialviaoffice    integer,
    dvofserviceaccessnumber varchar(50) default '',
    dvorcallerid       varchar(50) default ''
);

-- UC service profiles (one of them the default; the user pages read the pkid and name of the
-- default one).
create table if not exists ucserviceprofile (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    isdefault          boolean not null default false
);
alter table ucserviceprofile add column if not exists description varchar(128) default '';

-- Feature group templates (the find/list's name and description; the directory agreement picks one,
-- and a profile's universal line template names one).
create table if not exists featuregrouptemplate (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    fkucuserprofile    varchar(36)
);
alter table featuregrouptemplate add column if not exists fkucuserprofile varchar(36);
alter table featuregrouptemplate add column if not exists description varchar(128) default '';

-- The data dictionary's defaults of a new server (processnode): a call manager (role 1), node
-- usage 0, as the table's own defaults (the server page fills a new record from them).
insert into typetableinfo (enum, tablename, description)
    select 7001, 'processnode', 'Servers of the cluster'
    where not exists (select 1 from typetableinfo where my_lower(tablename) = 'processnode');
insert into typefieldinfo (enum, tktableinfo, fieldname, fieldtype, defaultvalue)
    select 700101, ti.enum, 'tkprocessnoderole', 'integer', '1' from typetableinfo ti
    where my_lower(ti.tablename) = 'processnode'
    and not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = 'tkprocessnoderole');
insert into typefieldinfo (enum, tktableinfo, fieldname, fieldtype, defaultvalue)
    select 700102, ti.enum, 'tknodeusage', 'integer', '0' from typetableinfo ti
    where my_lower(ti.tablename) = 'processnode'
    and not exists (select 1 from typefieldinfo fi where fi.tktableinfo = ti.enum and fi.fieldname = 'tknodeusage');

-- Feature configuration parameters (featureconfig: a key/value per feature, tkfeatureconfig)
-- and the file prefix each feature's page names (typefeatureconfig.configfileprefix).
alter table typefeatureconfig add column if not exists configfileprefix varchar(100);

-- Cloud onboarding: the cluster's onboarding settings (one row), the machine account once made,
-- the mobile and remote access service domains.
create table if not exists onboardingdetails (
    pkid               varchar(36) primary key,
    enablepushnotification boolean not null default false,
    orgname            varchar(255) default '',
    orgid              varchar(255) default '',
    serviceaddress     varchar(255) default '',
    enablehttpproxy    boolean not null default false,
    httpproxyaddress   varchar(255) default '',
    proxyusername      varchar(255) default '',
    proxypassword      varchar(255) default '',
    enabletrustcacertificate boolean not null default false,
    tkonboardingregistrationstatus integer,
    enabletroubleshooting boolean not null default false,
    alarmsendencrypteddata boolean not null default false,
    alarmencryptkey    varchar(1024) default '',
    allowanalyticscollection boolean not null default false,
    enablegdscommunication boolean not null default false,
    mraactivationdomain varchar(255) default '',
    email              varchar(255) default ''
);
alter table onboardingdetails add column if not exists partneremail varchar(255) default '';
create table if not exists machineaccountdetails (
    pkid               varchar(36) primary key
);
create table if not exists mraservicedomain (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    name               varchar(255) default '',
    servicedomains     varchar(1024) default '',
    isdefault          boolean not null default false
);

-- Remote destinations (RemoteDestinationForm; the find/list shows those with their dynamic row,
-- remotedestinationdynamic, and the devices they belong to; the phone page shows the preferred
-- one).
create table if not exists remotedestination (
    pkid               varchar(36) primary key,
    fkdevice_ctird     varchar(36),
    name               varchar(50) default '',
    destination        varchar(50) default '',
    answertoosoontimer integer,
    answertoolatetimer integer,
    delaybeforeringingcell integer,
    ismobilephone      boolean not null default false,
    tktimezone         integer,
    fkdevice_remotedestinationtemplate varchar(36),
    fkdevice_dualmode  varchar(36),
    fkdevice_mobilesmartclient varchar(36),
    fkdevice_sipline   varchar(36),
    fkmobilityprofile  varchar(36),
    fktodaccess        varchar(36)
);
alter table remotedestination add column if not exists name varchar(50) default '';
alter table remotedestination add column if not exists destination varchar(50) default '';
alter table remotedestination add column if not exists answertoosoontimer integer;
alter table remotedestination add column if not exists answertoolatetimer integer;
alter table remotedestination add column if not exists delaybeforeringingcell integer;
alter table remotedestination add column if not exists ismobilephone boolean not null default false;
alter table remotedestination add column if not exists tktimezone integer;
alter table remotedestination add column if not exists fkdevice_remotedestinationtemplate varchar(36);
alter table remotedestination add column if not exists fkdevice_dualmode varchar(36);
alter table remotedestination add column if not exists fkdevice_mobilesmartclient varchar(36);
alter table remotedestination add column if not exists fkdevice_sipline varchar(36);
alter table remotedestination add column if not exists fkmobilityprofile varchar(36);
alter table remotedestination add column if not exists fktodaccess varchar(36);
create table if not exists remotedestinationdynamic (
    pkid               varchar(36) primary key,
    fkremotedestination varchar(36) not null references remotedestination(pkid) on delete cascade,
    destination        varchar(50) default '',
    ispreferredrd      boolean not null default false,
    enablesinglenumberreach boolean not null default false
);
alter table remotedestinationdynamic add column if not exists enablesinglenumberreach boolean not null default false;
alter table remotedestinationdynamic add column if not exists ispreferredrd boolean not null default false;
-- A remote destination's dynamic row, made by the database with it and given its destination.
create or replace function remotedestination_dynamic() returns trigger language plpgsql as $$
begin if tg_op = 'INSERT' then insert into remotedestinationdynamic (pkid, fkremotedestination, destination) values (newid(), new.pkid, new.destination); else update remotedestinationdynamic set destination = new.destination where fkremotedestination = new.pkid; end if; return new; end $$;
drop trigger if exists remotedestination_dynamic on remotedestination;
create trigger remotedestination_dynamic after insert or update of destination on remotedestination
    for each row execute function remotedestination_dynamic();
-- The lines of its template's device a remote destination rings (the remote destination page's line
-- check boxes, RemoteDestinationFormHandler; the database makes the pkid).
create table if not exists devicenumplanmapremdestmap (
    pkid               varchar(36) primary key default newid(),
    fkremotedestination varchar(36) not null references remotedestination(pkid) on delete cascade,
    fkdevicenumplanmap varchar(36) not null references devicenumplanmap(pkid) on delete cascade
);

-- The languages of the mobile voice access prompts.
create table if not exists ivruserlocale (
    pkid               varchar(36) primary key default gen_random_uuid()::varchar,
    tkuserlocale       integer,
    -- The order of the mobile voice access languages.
    orderindex         integer not null default 0
);
alter table ivruserlocale add column if not exists orderindex integer not null default 0;

-- UC services (a product reached over a protocol, its settings as XML in ucservicexml) and what
-- the pages read of the product types.
create table if not exists ucservice (
    pkid               varchar(36) primary key,
    name               varchar(50) not null,
    description        varchar(128) default '',
    hostnameorip       varchar(255) default '',
    port               integer,
    fkappserver        varchar(36),
    tkucproduct        integer,
    tkconnectprotocol  integer
);
alter table ucservice add column if not exists description varchar(128) default '';
alter table ucservice add column if not exists fkappserver varchar(36);
alter table ucservice add column if not exists tkucproduct integer;
create table if not exists ucservicexml (
    pkid               varchar(36) primary key,
    fkucservice        varchar(36) not null references ucservice(pkid) on delete cascade,
    xml                text default ''
);
alter table typeucproduct add column if not exists tkucservice integer;
alter table typeucproduct add column if not exists advancedproductsettingsfile varchar(255) not null default '';
alter table typeucproduct add column if not exists showport boolean not null default false;
alter table typeucproductconnectprotocolmap add column if not exists tkucproduct integer;
alter table typeucproductconnectprotocolmap add column if not exists tkconnectprotocol integer;
alter table typeucproductconnectprotocolmap add column if not exists defaultport integer;
alter table typeucproductconnectprotocolmap add column if not exists isdefault boolean not null default false;
-- Each UC product's service type, and each product's protocols with their default port (the UC
-- service page offers a service type's products and a product's protocols, the first the default).
update typeucproduct p set tkucservice = v.s from (values (1, 1), (2, 1), (4, 2), (5, 3), (6, 3), (7, 3),
    (8, 4), (13, 4), (9, 5), (10, 5), (11, 6), (41, 41), (42, 43)) as v(e, s)
    where p.enum = v.e and p.tkucservice is null;
update typeucproductconnectprotocolmap m set tkucproduct = v.p, tkconnectprotocol = v.c, defaultport = v.port,
    isdefault = v.d from (values (1, 1, 1, 80, true), (2, 1, 2, 443, false), (3, 2, 1, 80, true),
    (4, 2, 2, 443, false), (5, 4, 3, 143, true), (6, 4, 5, 143, false), (7, 4, 6, 993, false),
    (8, 4, 7, 143, false), (9, 5, 1, 80, true), (10, 5, 2, 443, false), (11, 6, 1, 80, true),
    (12, 6, 2, 443, false), (13, 7, 1, 80, false), (14, 7, 2, 443, true), (15, 8, 3, 389, true),
    (16, 8, 5, 389, false), (17, 8, 7, 636, false), (18, 9, null, null, true), (19, 10, 12, 5222, true),
    (20, 11, 3, 2748, true), (22, 13, 3, 389, true), (23, 13, 6, 636, false), (102, 41, 1, 80, false),
    (103, 41, 2, 443, true), (104, 42, null, null, true)) as v(e, p, c, port, d)
    where m.enum = v.e and m.tkucproduct is null;

-- The directory a user was synchronised from (SAML single sign-on counts such users).
alter table enduser add column if not exists fkdirectorypluginconfig varchar(36);

-- The cluster's onboarding settings are one row, which the cloud onboarding page reads.
insert into onboardingdetails (pkid)
    select 'd3a1b3c2-5e8f-4c61-9a0e-2b7f6a1c7001'
    where not exists (select 1 from onboardingdetails);
-- the cloud's service address: its stand-in on this machine (README: Cloud onboarding)
update onboardingdetails set serviceaddress = 'localhost:8443' where serviceaddress = '';

-- What the service profile pages read of each UC service type, and a profile's service per type
-- (the primary to tertiary services, the certificate check) with its settings XML.
alter table typeucservice add column if not exists advancedprofilesettingsfile varchar(255) not null default '';
alter table typeucservice add column if not exists showcertificateverificationlevel boolean not null default false;
alter table typeucservice add column if not exists requireconsistentproduct boolean not null default false;
create table if not exists ucserviceprofiledetail (
    pkid               varchar(36) primary key,
    fkucserviceprofile varchar(36) not null references ucserviceprofile(pkid) on delete cascade,
    tkucservice        integer,
    fkucservice_1      varchar(36),
    fkucservice_2      varchar(36),
    fkucservice_3      varchar(36),
    tkcertificateverificationlevel integer
);
create table if not exists ucserviceprofiledetailxml (
    pkid               varchar(36) primary key,
    fkucserviceprofiledetail varchar(36) not null references ucserviceprofiledetail(pkid) on delete cascade,
    xml                text default ''
);

-- The onboarding voucher, once the cloud service has issued one (none here).
create table if not exists plmvoucherdetails (
    pkid               varchar(36) primary key,
    vouchercode        text default '',
    vouchersignature   text default '',
    elmcertificate     text default '',
    intermediatecertificate text default ''
);

-- Remote destination profiles are devices (class 20): the device columns their form maps, their
-- privacy and do-not-disturb state, the lines they hold.
create table if not exists recordingdynamic (
    pkid               varchar(36) primary key,
    fkdevicenumplanmap varchar(36)
);
-- A line's recording state on the device: one row per devicenumplanmap row, made by the database
-- when the line is mapped (the line appearance's select reads it and its save only updates it) and
-- deleted with it.
alter table recordingdynamic add column if not exists tkrecordingflag integer default 0;
do $$ begin alter table recordingdynamic add constraint recordingdynamic_fkdevicenumplanmap_fkey foreign key (fkdevicenumplanmap)
    references devicenumplanmap(pkid) on delete cascade not valid; exception when duplicate_object then null; end $$;
create or replace function devicenumplanmap_recordingdynamic() returns trigger language plpgsql as $$
begin insert into recordingdynamic (pkid, fkdevicenumplanmap) values (newid(), new.pkid); return new; end $$;
drop trigger if exists devicenumplanmap_recordingdynamic on devicenumplanmap;
create trigger devicenumplanmap_recordingdynamic after insert on devicenumplanmap
    for each row execute function devicenumplanmap_recordingdynamic();

-- Confidential access levels and, for an incoming and an outgoing level, the resulting level
-- (loaded together from the CSV file that calFileUpload.do takes; enum of the matrix is the row's
-- number in the file).
create table if not exists confidentialaccesslevel (
    enum               integer primary key,
    name               varchar(100) not null
);
create table if not exists confidentialaccesslevelmatrix (
    enum               integer primary key,
    confidentialaccesslevel_in integer not null,
    confidentialaccesslevel_out integer not null,
    confidentialaccesslevel_result integer not null
);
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
alter table enduser add column if not exists uniqueidentifier varchar(255) default '';

-- The devices, device profiles and CTI-controlled devices of an end user (tkuserassociation 1, 5, 7;
-- one default profile), its primary and ICD extensions (tkdnusage 1, 2), its auto-attendant prompt,
-- its MLPP authentication and the application servers it has an account on (the user pages).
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
create table if not exists enduserappservermap (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    fkappserver        varchar(36),
    content            varchar(255) default ''
);
-- The user import (ConcertoAddUserFormHandler) maps an end user or a line to its account on an
-- application server without a pkid; kind 2 keeps its PIN synchronisation setting as content type 4
-- (ApplicationServerFormHandler, UpdateUnityUsersPinUtil); the errors of a refused import or delete.
alter table enduserappservermap alter column pkid set default newid();
alter table numplanappservermap alter column pkid set default newid();
insert into typeappservercontent (enum, name, moniker, tkappserver) values
    (4, 'APP_SERVER_CONTENT_PIN_SYNC', 'APP_SERVER_CONTENT_PIN_SYNC', 2)
    on conflict (enum) do nothing;
insert into typeadminerror (enum, name, moniker) values
    (1020, 'The voice messaging server refused to create the user', 'ADMIN_ERROR_CUC_EXCEPTION'),
    (1021, 'The voice messaging server refused to delete the user', 'ADMIN_ERROR_CUC_DELETE_USER')
    on conflict (enum) do nothing;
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
-- The administrator of the first login has the highest user rank, 1 (the user group pages let
-- only rank 1 in; 0 is what DbRead.getIntCol gives for "no such user"); so in a database made before.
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

-- User groups synchronised from the directory (LdapSyncUserGroupForm; status 1 active, 2 inactive).
create table if not exists usergroup (
    pkid               varchar(36) primary key,
    name               varchar(255) not null,
    distinguishedname  varchar(1024) default '',
    status             integer
);
-- The end users of a directory-synchronised user group (status 1 active; the group's page,
-- ldapSyncUserGroupEdit, lists the active ones).
create table if not exists usergroupmember (
    pkid               varchar(36) primary key default newid(),
    fkusergroup        varchar(36) not null references usergroup(pkid) on delete cascade,
    fkenduser          varchar(36) not null references enduser(pkid) on delete cascade,
    status             integer
);
-- The page template the super user page saves (superUserSave: its defaults, one row a field by
-- name, with its default value and whether it is a default, hidden or read only), which the edit
-- pages' text boxes and lists read.
create table if not exists pagetemplatedetail (
    pkid               varchar(36) primary key,
    isdefault          boolean not null default false,
    ishidden           boolean not null default false,
    isreadonly         boolean not null default false,
    attributename      varchar(255) not null,
    attributevalue     varchar(1024) default ''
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
-- Presence: the users given presence (enduser.enablecups) and the presence server and
-- subcluster each is assigned to (the presence user assignment pages).
alter table enduser add column if not exists enablecups boolean not null default false;
-- the user page writes the flag to enduserlicense (UserFormHandler): the user's row follows it
create or replace function enduserlicense_enablecups() returns trigger language plpgsql as $$ begin
    update enduser set enablecups = new.enablecups where pkid = new.fkenduser and enablecups <> new.enablecups; return new; end $$;
drop trigger if exists enduserlicense_enablecups on enduserlicense;
create trigger enduserlicense_enablecups after insert or update of enablecups on enduserlicense for each row execute function enduserlicense_enablecups();
-- The directory's default search filter by server type (LdapUtil.validateHost).
alter table typeldapserver add column if not exists standardissuefilterstring varchar(1024) default '';
-- The LDAP protocols each directory server type offers (LdapUtil).
alter table typeldapprotocol add column if not exists tkldapserver integer;
-- The server types' names, default user filters and protocols, and the user attribute kinds with
-- their directory attribute names per type (the LDAP system and agreement pages, the directory sync).
update typeldapserver set displayname = v.d, standardissuefilterstring = v.f from (values
    (1, 'Active Directory', '(&(objectclass=user)(!(objectclass=computer)))'), (2, 'eDirectory', '(objectclass=inetOrgPerson)'),
    (3, 'OpenLDAP', '(objectclass=inetOrgPerson)'), (4, 'AD Application Mode', '(objectclass=user)')) as v(e, d, f)
    where enum = v.e and displayname = '';
update typeldapprotocol set tkldapserver = v.s from (values (1, 1), (2, 1), (3, 2), (4, 3), (5, 4)) as v(e, s)
    where enum = v.e and tkldapserver is null;
insert into typeldapserverattr (enum, name, displayname) values
    (1, 'UserId', 'User ID'), (2, 'FirstName', 'First Name'), (3, 'MiddleName', 'Middle Name'),
    (4, 'LastName', 'Last Name'), (5, 'ManagerID', 'Manager ID'), (6, 'Department', 'Department'),
    (7, 'PhoneNumber', 'Phone Number'), (8, 'Mail', 'Mail ID')
    on conflict (enum) do nothing;
insert into ldapserverattribute (tkldapserver, tkldapserverattr, dirobjectname)
    select v.s, v.a, v.n from (values (3, 1, 'uid'), (3, 1, 'cn'), (3, 2, 'givenName'), (3, 3, 'initials'), (3, 4, 'sn'),
        (3, 5, 'manager'), (3, 6, 'departmentNumber'), (3, 6, 'ou'), (3, 7, 'telephoneNumber'), (3, 8, 'mail'),
        (1, 1, 'sAMAccountName'), (1, 1, 'userPrincipalName'), (1, 1, 'mail'),
        (1, 1, 'employeeNumber'), (1, 2, 'givenName'), (1, 3, 'middleName'), (1, 3, 'initials'), (1, 4, 'sn'),
        (1, 5, 'manager'), (1, 6, 'department'), (1, 7, 'telephoneNumber'), (1, 7, 'ipPhone'), (1, 8, 'mail'),
        (2, 1, 'uid'), (2, 1, 'cn'), (2, 2, 'givenName'), (2, 3, 'initials'), (2, 4, 'sn'), (2, 5, 'manager'),
        (2, 6, 'departmentNumber'), (2, 6, 'ou'), (2, 7, 'telephoneNumber'), (2, 8, 'mail'),
        (4, 1, 'userPrincipalName'), (4, 1, 'uid'), (4, 1, 'cn'), (4, 2, 'givenName'), (4, 3, 'middleName'),
        (4, 3, 'initials'), (4, 4, 'sn'), (4, 5, 'manager'), (4, 6, 'department'), (4, 7, 'telephoneNumber'),
        (4, 7, 'ipPhone'), (4, 8, 'mail')) as v(s, a, n)
    where not exists (select 1 from ldapserverattribute where tkldapserver = v.s);
-- The directory settings row is read and written by the generic form handler (LdapSystemForm,
-- LdapSystemConfigForm), which keys it by pkid.
alter table ldapsystemconfig add column if not exists pkid varchar(36);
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
-- The manager and assistant service's parameters (service 12, IpmaUtils.getServiceParameter): the
-- softkey templates of assistants and of managers in proxy and shared line mode and the two phone
-- services a proxy-mode phone subscribes (empty: the device's own are kept), and the partitions and
-- calling search spaces of proxy mode, by the names the IPMA wizard gives those it creates.
insert into processconfig (pkid, tkservice, paramname, paramvalue)
    select newid(), 12, p.name, p.value from (values
        ('softkeyAssistant', ''), ('softkeyManager', ''), ('softkeyManagerShared', ''),
        ('managerPhoneService', ''), ('assistantsecondaryService', ''),
        ('partitionManagers', 'Generated_Managers'), ('partitionAllUsers', 'Generated_Everyone'),
        ('CSSME', 'Generated_CSS_M_E'), ('CSSIE', 'Generated_CSS_I_E')) as p(name, value)
    where not exists (select 1 from processconfig c where c.tkservice = 12 and c.paramname = p.name);
-- (end of group users)

-- Pages of licensing, bulk administration and reports (group licensing, begin)
-- type tables: typemodel typebatfunction typebatfile typelicenseunit typelicensefeature typeproduct typecssmregstatus typecssmauthstatus typeslmtransport typeslmfeature typecssmenforcemode typebe6000starterbundle
-- Which licence tier (typelicensedresource) each product takes, by the numbers the licence pages name:
-- name as the user's licence page reads it, moniker as the licensing report's totals show it; 7 is
-- not counted. The phones (products 115, 333) take Enhanced, as the device list shows a phone of no tier.
create table if not exists typelicensedresource (
    enum               integer primary key,
    name               varchar(100) not null,
    moniker            varchar(100) not null
);
insert into typelicensedresource (enum, name, moniker) values
    (1, 'Tin', 'Essential'), (2, 'Copper', 'Basic'), (3, 'Bronze', 'Enhanced'), (4, 'Silver', 'CUWL Standard'),
    (5, 'Gold', 'Enhanced Plus'), (6, 'TelePresence', 'TelePresence Room'), (7, 'None', 'Not counted'), (8, 'Adjunct', 'Adjunct')
    on conflict (enum) do nothing;
create table if not exists typelicensedresourceproductmap (
    enum               integer primary key,
    tkproduct          integer not null,
    tklicensedresource integer not null
);
insert into typelicensedresourceproductmap (enum, tkproduct, tklicensedresource) values (1, 115, 3), (2, 333, 3) on conflict (enum) do nothing;
-- Licence totals per licensed resource (LicenseTotals(): pkid, name, all, user-owned and other devices of
-- the products that take the resource).
create or replace function licensetotals() returns table(pkid varchar, name varchar, value bigint, uservalue bigint, devicevalue bigint) language sql stable as $$ select tlr.enum::varchar, tlr.moniker, count(d.pkid), count(d.fkenduser), count(d.pkid) - count(d.fkenduser) from typelicensedresource tlr left join typelicensedresourceproductmap m on m.tklicensedresource = tlr.enum left join device d on d.tkproduct = m.tkproduct and d.tkclass = 1 where tlr.enum <= 6 group by tlr.enum, tlr.moniker $$;
alter table typeproduct add column if not exists video boolean not null default false;
-- Smart licensing state, one row each (the licensing pages show it; a first login is unregistered with no
-- licences in use, status 2 and 4 of typecssmregstatus/typecssmauthstatus, on direct transport 1).
create table if not exists slmserver (
    pkid                  varchar(36) primary key,
    deploymentmode        varchar(50) not null default 'Enterprise',
    productinstancename   varchar(255) default '',
    transportgatewayurl   varchar(255),
    tkslmtransport        integer not null default 1,
    isprovisionallowed    boolean not null default false
);
alter table slmserver add column if not exists isprovisionallowed boolean not null default false;
create table if not exists slminfo (
    pkid                      varchar(36) primary key,
    fkslmserver               varchar(36) not null,
    tkcssmregstatus           integer not null default 2,
    tkcssmauthstatus          integer not null default 4,
    daysleft                  integer not null default 0,
    smartaccountname          varchar(255) default '',
    virtualaccountname        varchar(255) default '',
    lastrenewalattempt        varchar(64),
    nextrenewalattempt        varchar(64),
    registrationexpires       varchar(64),
    lastauthattempt           varchar(64),
    nextauthattempt           varchar(64),
    authorizationexpires      varchar(64),
    isregistrationfailed      boolean not null default false,
    isauthorizationfailed     boolean not null default false,
    registrationfailedreason  varchar(1024) default '',
    authorizationfailedreason varchar(1024) default '',
    evaluationexpiredtime     varchar(64),
    overagedays               integer not null default 0,
    overagedaysupdatedtime    varchar(64),
    exportcontrolledallow     boolean not null default false,
    reservationrequested      varchar(64)
);
create table if not exists slmstatus (
    pkid               varchar(36) primary key,
    tkslmfeature       integer not null,
    tkcssmenforcemode  integer not null,
    exportstatus       varchar(50) default ''
);
insert into slmserver (pkid) select 'a5d9a2f4-0c4b-4d3e-9b57-5a1c3f0e6d01' where not exists (select 1 from slmserver);
insert into slminfo (pkid, fkslmserver) select 'a5d9a2f4-0c4b-4d3e-9b57-5a1c3f0e6d02', 'a5d9a2f4-0c4b-4d3e-9b57-5a1c3f0e6d01' where not exists (select 1 from slminfo);
create table if not exists starterbundlestatus (
    pkid                 varchar(36) primary key,
    tkbe6000starterbundle integer not null,
    tkcssmenforcemode    integer not null
);
-- Licence servers of the older licensing, the licences they hold and hand out per feature.
create table if not exists licenseserver (
    pkid               varchar(36) primary key,
    name               varchar(255) not null,
    description        varchar(255) default '',
    priority           integer not null default 1
);
create table if not exists licenseinfo (
    pkid               varchar(36) primary key,
    fklicenseserver    varchar(36) not null,
    tklicensefeature   integer not null,
    licenseunits       integer not null default 0,
    overdraftunits     integer not null default 0,
    version            varchar(50) default '',
    isdemo             boolean not null default false,
    isvalid            boolean not null default true
);
create table if not exists licensedistributionused (
    pkid                    varchar(36) primary key,
    fklicenseserver         varchar(36) not null,
    tklicensefeature        integer not null,
    distributedlicenseunits integer not null default 0,
    usedlicenseunits        integer not null default 0,
    pendinglicenseunits     integer not null default 0
);
alter table typelicenseunit add column if not exists tklicensefeature integer not null default 0;
alter table typelicenseunit add column if not exists units integer not null default 1;
-- Bulk administration files (name, the bulk function they serve, whether the file is on disk) and the
-- job results that name log files; the bulk functions' file kind and folder.
create table if not exists batfileinfo (
    pkid               varchar(36) primary key,
    name               varchar(255) not null,
    tkbatfunction      integer not null default 0,
    isfilefound        boolean not null default true
);
create table if not exists batjobresults (
    pkid               varchar(36) primary key,
    fkbatjob           varchar(36),
    logfilename        varchar(255) default '',
    isfilefound        boolean not null default true
);
alter table typebatfunction add column if not exists tkbatfile integer not null default 0;
alter table typebatfunction add column if not exists filelocation varchar(255) default '';
-- Lock and wipe requests sent to devices and their acknowledgements (times, seconds; the device operations report).
create table if not exists devicemanagementdynamic (
    pkid                   varchar(36) primary key,
    latestlockrequest      bigint not null default 0,
    latestlockacknowledge  bigint not null default 0,
    latestwiperequest      bigint not null default 0,
    latestwipeacknowledge  bigint not null default 0
);
-- nvl of a text and a quoted text (nvl(numplan.dnorpattern, ' ')), beside nvl(text, integer).
create or replace function nvl(text, text) returns text language sql immutable as $$ select coalesce($1, $2) $$;
-- The licence usage recount (LicensingUtilities, licensingReportEdit.do?calculateLicenseUsage=true):
-- licensingresourceusage anew, one row per end user who owns phones (tkclass 1) or has mobility (snr)
-- or presence (enduserlicense.enablecups, as the user page writes it), and one per phone that no user
-- owns, with the phones of each licensed resource of their product (typelicensedresourceproductmap:
-- 1 tin, 2 copper, 3 bronze, 4 silver, 5 gold, 6 telepresence, 8 adjunct, none: unknown; 7 is not
-- counted); em: the user has a device profile.
create or replace procedure ucl_getlicenseresourceutilization() language sql as $$
    with gone as (delete from licensingresourceusage),
        phone as (select d.pkid, d.fkenduser, m.tklicensedresource as r from device d
            left join typelicensedresourceproductmap m on m.tkproduct = d.tkproduct
            where d.tkclass = 1 and m.tklicensedresource is distinct from 7),
        holder as (select u.pkid as fkenduser, null::varchar as fkdevice, u.enablemobility as snr, coalesce(l.enablecups, false) as presence,
                exists (select 1 from enduserdevicemap em join device p on p.pkid = em.fkdevice
                    where em.fkenduser = u.pkid and p.tkclass = 254) as em from enduser u left join enduserlicense l on l.fkenduser = u.pkid
            union all select null, pkid, false, false, false from phone where fkenduser is null)
    insert into licensingresourceusage (pkid, fkenduser, fkdevice, tin, copper, bronze, silver, gold,
            telepresence, adjunct, unknowndevice, snr, em, presence)
        select newid(), h.fkenduser, h.fkdevice, count(*) filter (where p.r = 1), count(*) filter (where p.r = 2),
            count(*) filter (where p.r = 3), count(*) filter (where p.r = 4), count(*) filter (where p.r = 5),
            count(*) filter (where p.r = 6), count(*) filter (where p.r = 8),
            count(p.pkid) filter (where p.r is null), h.snr, h.em, h.presence
        from holder h left join phone p on p.fkenduser = h.fkenduser or p.pkid = h.fkdevice
        group by h.fkenduser, h.fkdevice, h.snr, h.em, h.presence
        having count(p.pkid) > 0 or h.snr or h.presence
$$;
-- (end of group licensing)

-- Pages of reports' sources (group reports, begin)
-- The tables and columns the report sources of the reports application read (the SQL each source
-- sends); they start empty.
-- type tables: typesupportsfeature typemodel typephonecategory typedeviceprotocol typeproduct typeservice typetracelevelgrouping typeprocessnoderole
-- Database Status: the replicated tables of the data dictionary.
alter table typetableinfo add column if not exists isreplicated boolean not null default false;
-- Phone Feature Descriptions and Phone Features: which supported features are phone features.
alter table typesupportsfeature add column if not exists description varchar(255) default '';
alter table typesupportsfeature add column if not exists isphonefeature boolean not null default false;
-- A phone feature is one a model of the phone class supports; its description is its name in words.
update typesupportsfeature set isphonefeature = true, description = initcap(replace(substr(name, 18), '_', ' '))
    where not isphonefeature and enum in (select f.tksupportsfeature from productsupportsfeature f join typemodel m on m.enum = f.tkmodel where m.tkclass = 1);
-- Phone Model Categories: the category of a model.
alter table typemodel add column if not exists tkphonecategory integer;
-- Models of the phone class are desk phones, of the device profile class profiles.
update typemodel set tkphonecategory = case tkclass when 1 then 0 else 2 end where tkphonecategory is null and tkclass in (1, 254);
-- Trace Settings: the trace level, file size and counts of each service of a node, and the trace
-- level groups of the services.
alter table typeservice add column if not exists tktracelevelgroups integer;
alter table typeservice add column if not exists tracelevel integer;
alter table typetracelevelgrouping add column if not exists tktracelevelgroups integer;
alter table typetracelevelgrouping add column if not exists value integer;
-- Each level's group and its value, a mask of the levels up to it (Error 1, Arbitrary 63, Detailed 127);
-- each service traces in group 0 at Error by default.
update typetracelevelgrouping set tktracelevelgroups = v.g, value = v.l from (values (0, 0, 1), (1, 0, 3), (2, 0, 7),
    (3, 0, 15), (4, 0, 31), (5, 0, 63), (6, 0, 127), (7, 1, 1), (8, 1, 3), (9, 1, 7), (10, 1, 15), (11, 1, 63), (12, 1, 127),
    (13, 2, 1), (14, 2, 3), (15, 2, 7), (16, 2, 15), (17, 2, 31)) as v (e, g, l) where enum = v.e and value is null;
update typeservice set tktracelevelgroups = 0, tracelevel = 1 where tktracelevelgroups is null;
-- Presence Configuration: the presence users (their names, IM address, presence roster id), their
-- Microsoft remote call control, their rosters (contacts and watchers by state bits) and the contact
-- and watcher limits; bit_and(a, b) is a bitwise and of two integers.
alter table enduser add column if not exists imaddress varchar(255) default '';
alter table enduser add column if not exists xcp_user_id varchar(128);
create table if not exists enduserex (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36),
    firstname          varchar(64) default '',
    lastname           varchar(64) default '',
    department         varchar(64) default ''
);
create table if not exists epasenduser (
    pkid               varchar(36) primary key,
    fkenduser          varchar(36),
    enablemoc          boolean not null default false
);
create table if not exists rosters (
    pkid               varchar(36) primary key,
    user_id            varchar(128),
    state              integer
);
create table if not exists cupssystemcfg (
    pkid               varchar(36) primary key,
    maxcontacts        integer,
    maxwatchers        integer
);
create or replace function bit_and(integer, integer) returns integer language sql immutable as $$ select $1 & $2 $$;
-- (end of group reports)
-- Pages of the shared find/list and edit views' routing: gateway and trunk adds (group routing, begin)
-- The trunk add page offers the trunk products (TrunkFormHandler: products of class trunk shown in the
-- drop-down), as the gateway pages offer the H.323 gateway.
update typeproduct set showindropdown = true where enum in (75, 76, 77, 95) and not showindropdown;
-- (end of group routing)
-- Change notification (NcsClient, stubs/): each change of a table the code subscribes to, sent on channel
-- ncs as the XML JDBString reads (an inserted or deleted row's values stand as both old and new).
create or replace function ncs_text(v jsonb) returns text language sql immutable as $$
    select case jsonb_typeof(v) when 'boolean' then left(v #>> '{}', 1) else v #>> '{}' end $$;
create or replace function ncs_attr(t text) returns text language sql immutable as $$
    select chr(34) || replace(replace(replace(replace(t, '&', '&amp;'), '<', '&lt;'), '>', '&gt;'), chr(34), '&quot;') || chr(34) $$;
create or replace function ncs_notify() returns trigger language plpgsql as $$
declare x text; begin
    select format('<change table=%s action=%s>%s</change>', ncs_attr(tg_table_name), ncs_attr(lower(left(tg_op, 1))),
        string_agg(format('<column name=%s%s%s/>', ncs_attr(o.key), ' old=' || ncs_attr(ncs_text(o.value)),
        ' new=' || ncs_attr(ncs_text(n.value))), '')) into x from jsonb_each(to_jsonb(case tg_op when 'INSERT' then new else old end)) o
        join jsonb_each(to_jsonb(case tg_op when 'DELETE' then old else new end)) n using (key); if octet_length(x) < 8000 then
    perform pg_notify('ncs', x); end if; return null; end $$;
do $$ declare t text; begin foreach t in array array['credential', 'applicationuser', 'enduser', 'enduserdirgroupmap',
    'dirgroup', 'functionrole', 'functionroleresourcemap', 'typeapplication', 'typeresource', 'functionroledirgroupmap',
    'applicationuserdirgroupmap', 'processconfig', 'scratch', 'slmserver', 'slminfo'] loop
    execute format('drop trigger if exists ncs_notify on %I', t); execute format('create trigger ncs_notify after insert'
    || ' or update or delete on %I for each row execute function ncs_notify()', t); end loop; end $$;
-- Service activation (ServiceRegistry, stubs/): the service the ILS page activates by this name, tkservice 401 to IlsUtils.
insert into typeservice (enum, name, moniker) values (401, 'Cisco Intercluster Lookup Service', 'SERVICE_ILS') on conflict (enum) do nothing;
-- Service parameters page (serviceParamEdit): the services whose parameters the code reads (12: the
-- assistant service, IpmaUtils; 27: directory synchronisation, LdapUtil), their definitions (scratch rows
-- naming a file, relative to the folder the programs start in, with their defaults) and 27's default rows; a node gets their service
-- rows, not activated, when it is added (standing in for the install's service list).
alter table typeservice add column if not exists supportserviceparams boolean not null default false;
update typeservice set supportserviceparams = true where enum in (12, 27) and not supportserviceparams;
insert into scratch (pkid, name, content)
    select gen_random_uuid()::varchar, 'xmldi://cisco.com/serviceParameters/' || s, '006_ccm/src/main/resources/db/xml/serviceParameters' || s || '.xml'
    from (values (12), (27)) v(s) where not exists (select 1 from scratch where name = 'xmldi://cisco.com/serviceParameters/' || s);
insert into processconfigdefaults (pkid, tkservice, paramname, paramvalue, tkparam)
    select gen_random_uuid()::varchar, 27, n, '5', 2 from (values ('MaxNumberOfAgreements'), ('LDAPConnectionTimeout')) d(n)
    where not exists (select 1 from processconfigdefaults where tkservice = 27 and paramname = n);
-- service 12's parameters are service-wide (its definition's group): their rows are the system node's
update processconfig set fkprocessnode = '00000000-1111-0000-0000-000000000000' where tkservice = 12 and fkprocessnode is null;
-- a new node's services, not activated, and its 'master' component version row of that version
-- (Component Versions lists a node's components)
create or replace function processnode_services() returns trigger language plpgsql as $$ begin
    insert into processnodeservice (pkid, fkprocessnode, tkservice, isactive)
        select gen_random_uuid()::varchar, new.pkid, s, false from (values (12), (27)) v(s)
        where not new.systemnode and not exists (select 1 from processnodeservice where fkprocessnode = new.pkid and tkservice = s); insert into componentversion (pkid, fkprocessnode, softwarecomponent, version)
        select gen_random_uuid()::varchar, new.pkid, 'master', version from componentversion where softwarecomponent = 'master' and fkprocessnode is null
        and not new.systemnode and not exists (select 1 from componentversion where fkprocessnode = new.pkid and softwarecomponent = 'master'); return new; end $$;
drop trigger if exists processnode_services on processnode;
create trigger processnode_services after insert on processnode for each row execute function processnode_services();
insert into processnodeservice (pkid, fkprocessnode, tkservice, isactive)
    select gen_random_uuid()::varchar, n.pkid, s, false from processnode n, (values (12), (27)) v(s)
    where not n.systemnode and not exists (select 1 from processnodeservice where fkprocessnode = n.pkid and tkservice = s);
insert into componentversion (pkid, fkprocessnode, softwarecomponent, version)
    select gen_random_uuid()::varchar, n.pkid, 'master', c.version from processnode n, componentversion c where c.softwarecomponent = 'master' and c.fkprocessnode is null
    and not n.systemnode and not exists (select 1 from componentversion where fkprocessnode = n.pkid and softwarecomponent = 'master');
