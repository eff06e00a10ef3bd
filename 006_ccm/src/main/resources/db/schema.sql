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
    islocaluser        boolean not null default true
);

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
    tkapplication      integer not null default 0
);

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
-- through MLA): the pages of the items the first login works on, by action name prefix
-- (application 1, the admin web application), in one role given to the super users group with
-- read and update permission (3). Other pages need their typeresource row and a mapping here.
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1001, 'AAR Group', 'RESOURCE_AAR_GROUP', 'aarGroup', 1
    where not exists (select 1 from typeresource where enum = 1001);
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1002, 'Partition', 'RESOURCE_PARTITION', 'partition', 1
    where not exists (select 1 from typeresource where enum = 1002);
insert into typeresource (enum, name, moniker, prefix, tkapplication)
    select 1003, 'Cross-Origin Resource Sharing', 'RESOURCE_CORS', 'cors', 1
    where not exists (select 1 from typeresource where enum = 1003);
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
    where fr.name = 'Standard Admin Full Access' and tr.enum in (1001, 1002, 1003)
    and not exists (select 1 from functionroleresourcemap m where m.fkfunctionrole = fr.pkid and m.tkresource = tr.enum);

-- Cluster-wide settings by kind (tkglobalsetting; 51: the cross-origin preflight cache time, seconds).
create table if not exists globalsetting (
    pkid               varchar(36) primary key,
    tkglobalsetting    integer not null,
    settingvalue       varchar(255) default ''
);
