#!/usr/bin/env python3
"""Writes the type tables that the admin pages list from the database into schema.sql.

A type table (typemodel, typeclass, ...) holds one row per constant of the code's own enum class of
the same name in 012_TypeTables, or 013_TypeTables where 012's copy is left out of the build
(com.cisco.ccm.dbl.TypeTables.TypeModel ...): enum is the constant's
value, name and moniker its name. Which type tables: every name on a line
    -- type tables: typemodel typeclass ...
anywhere in schema.sql, less those that schema.sql creates itself. The tables and rows go into the
block between the lines "-- Type tables written by tools/gen-type-tables.py (begin)" and "(end)",
which this script rewrites; run it after adding names, then reload the schema.

    python3 tools/gen-type-tables.py
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SCHEMA = os.path.join(ROOT, '006_ccm/src/main/resources/db/schema.sql')
ENUMS = os.path.join(ROOT, '%s/src/main/java/com/cisco/ccm/dbl/TypeTables')
BEGIN = '-- Type tables written by tools/gen-type-tables.py (begin)'
END = '-- (end of the type tables written by tools/gen-type-tables.py)'
ONE = r'\w+\s*=\s*(?:\(\s*(?:long|int)\s*\)\s*)?-?(?:0[xX][0-9a-fA-F]+|\d+)[lL]?'
VALUE = re.compile(r'(\w+)\s*=\s*(?:\(\s*(?:long|int)\s*\)\s*)?(-?(?:0[xX][0-9a-fA-F]+|\d+))')
# a declaration of one constant or of a list of them (public static final long A = 0, B = 1;)
CONSTANT = re.compile(r'public\s+(?:static\s+final|final\s+static|static)\s+(?:long|int)\s+(%s(?:\s*,\s*%s)*)\s*;' % (ONE, ONE))
# or a constant declared bare and given its value in the class's static block (TypeLdapServer)
STATIC = re.compile(r'\bstatic\s*\{(.*?)\}', re.S)


def main():
    schema = open(SCHEMA, encoding='utf-8').read()
    head, rest = schema.split(BEGIN + '\n', 1)
    tail = rest.split(END + '\n', 1)[1]
    outside = head + tail
    wanted = sorted({t.lower() for line in re.findall(r'^-- type tables:(.*)$', outside, re.M) for t in line.split()})
    # the classes the build compiles: each part's files less those its left-out.txt names
    classes = {}
    for part in ('012_TypeTables', '013_TypeTables'):
        left_out = open(os.path.join(ROOT, part, 'left-out.txt')).read().split()
        for f in os.listdir(ENUMS % part):
            if f.endswith('.java') and 'com/cisco/ccm/dbl/TypeTables/' + f not in left_out:
                classes[f[:-5].lower()] = os.path.join(ENUMS % part, f)
    out = []
    written = 0
    for table in wanted:
        if re.search(r'create table if not exists %s \(' % table, outside):
            continue
        if table not in classes:
            sys.exit('no enum class in 012_TypeTables or 013_TypeTables for ' + table)
        written += 1
        source = open(classes[table], encoding='utf-8', errors='replace').read()
        rows = [(n, int(v, 0)) for d in CONSTANT.findall(source) + STATIC.findall(source) for n, v in VALUE.findall(d)]
        out.append('create table if not exists %s (\n'
                   '    enum               integer primary key,\n'
                   '    name               varchar(100) not null,\n'
                   '    moniker            varchar(100) not null\n'
                   ');' % table)
        if rows:
            out.append('insert into %s (enum, name, moniker) values\n%s\n    on conflict (enum) do nothing;' % (
                table, ',\n'.join("    (%s, '%s', '%s')" % (v, n, n) for n, v in rows)))
    block = BEGIN + '\n' + ''.join(s + '\n' for s in out) + END + '\n'
    open(SCHEMA, 'w', encoding='utf-8').write(head + block + tail)
    print('%d type tables written' % written)


if __name__ == '__main__':
    main()
