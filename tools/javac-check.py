#!/usr/bin/env python3
"""Compiles the build's sources (every part's src/main/java less its left-out.txt, plus stubs/)
with javac straight from their folders, into a folder of the caller's, and reports errors per file.

  tools/javac-check.py [--out DIR] [--part NNN_name ...]   errors of all files (or of these parts' files)
  tools/javac-check.py --count                              classes of the first commit in the build, of all
  tools/javac-check.py --fixpoint                           puts every file that fails on its part's list
  tools/javac-check.py --try PREFIX ...                     also compiles the listed files under these paths
  tools/javac-check.py --admit PREFIX ...                   takes off their lists the listed files under these
                                                            paths that compile (with what they need) in the build
"""
import argparse, collections, fcntl, glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PARTS = sorted(d for d in os.listdir(ROOT) if re.match(r'\d{3}_', d))
ERR = re.compile(r'^(/.*?\.java):\d+: error:')


def left_out(part):
    path = os.path.join(ROOT, part, 'left-out.txt')
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def sources(tried=()):
    """The build's files, plus listed files under the tried prefixes that are neither pieces nor
    classes that stand in more than one part (which copy is built is chosen by hand)."""
    files = []
    listed = []
    for part in PARTS:
        base = os.path.join(ROOT, part, 'src/main/java')
        skip = left_out(part)
        for f in glob.glob(base + '/**/*.java', recursive=True):
            rel = os.path.relpath(f, base)
            if rel not in skip:
                files.append(f)
            elif any(os.path.relpath(f, ROOT).startswith(t) for t in tried) and not re.search(r'\.\d+\.java$', rel):
                listed.append((rel, f))
    copies = collections.Counter(os.path.relpath(f, os.path.join(ROOT, part, 'src/main/java'))
                                 for part in PARTS for f in glob.glob(os.path.join(ROOT, part, 'src/main/java/**/*.java'), recursive=True))
    extra = [f for rel, f in listed if copies[rel] == 1]
    files += glob.glob(os.path.join(ROOT, 'stubs/src/main/java/**/*.java'), recursive=True)
    return files + extra, extra


def take_off(admitted):
    """Removes these files from their parts' lists, under a lock."""
    byp = collections.defaultdict(set)
    for f in admitted:
        part, rel = os.path.relpath(f, ROOT).split('/src/main/java/', 1)
        byp[part].add(rel)
    for part, rels in byp.items():
        with open(os.path.join(ROOT, part, 'left-out.txt'), 'r+') as fh:
            fcntl.flock(fh, fcntl.LOCK_EX)
            keep = [l for l in fh.read().splitlines() if l.strip() and l.strip() not in rels]
            fh.seek(0); fh.truncate(); fh.write(''.join(l + '\n' for l in keep))


def classpath():
    cp = os.path.join(ROOT, 'target/classpath.txt')
    if not os.path.exists(cp):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-DincludeScope=runtime', '-Dmdep.outputFile=' + cp],
                       cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    return open(cp).read().strip()


def compile_all(out, files):
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join('"%s"' % f for f in files))
    p = subprocess.run(['javac', '-J-Xmx3g', '-d', out, '-cp', classpath(), '-encoding', 'UTF-8', '--release', '17',
                        '-nowarn', '-proc:none', '-implicit:none', '-Xmaxerrs', '1000000', '@' + lst.name],
                       capture_output=True, text=True)
    os.unlink(lst.name)
    errors = collections.Counter()
    for line in p.stderr.splitlines():
        m = ERR.match(line)
        if m:
            errors[os.path.relpath(m.group(1), ROOT)] += 1
    return p, errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--out')
    ap.add_argument('--part', nargs='*')
    ap.add_argument('--count', action='store_true')
    ap.add_argument('--fixpoint', action='store_true')
    ap.add_argument('--log')
    ap.add_argument('--try', dest='tried', nargs='*', default=[])
    ap.add_argument('--admit', nargs='*', default=[])
    a = ap.parse_args()
    if a.admit:
        out = a.out or tempfile.mkdtemp(prefix='javac-check-')
        files, extra = sources(a.admit)
        extra, first = set(extra), None
        while True:
            p, errors = compile_all(out, [f for f in files if f not in extra] + sorted(extra))
            if first is None:
                first = p.stderr
                if a.log:
                    open(a.log, 'w').write(first)
            bad = {os.path.join(ROOT, f) for f in errors}
            outside = [f for f in bad if f not in extra]
            if outside:
                print('files in the build fail, nothing admitted:'); print('\n'.join(sorted(outside)))
                return 1
            if not bad:
                break
            files = [f for f in files if f not in bad]
            extra -= bad
        take_off(extra)
        print('admitted %d files; %d tried files still fail (first errors in --log)' % (len(extra), len(sources(a.admit)[1])))
        return 0
    if a.count:
        first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True, text=True).stdout.split()[-1]
        orig = [l for l in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], cwd=ROOT, capture_output=True,
                                          text=True).stdout.splitlines() if l.endswith('.java') and re.match(r'\d{3}_', l)]
        built = {os.path.relpath(f, ROOT) for f in sources()[0]}
        n = sum(1 for f in orig if f in built)
        print('%d of the first commit\'s %d classes are in the build' % (n, len(orig)))
        return 0
    out = a.out or tempfile.mkdtemp(prefix='javac-check-')
    while True:
        p, errors = compile_all(out, sources(a.tried)[0])
        if a.log:
            open(a.log, 'w').write(p.stderr)
        if not a.fixpoint or not errors:
            break
        for f in errors:
            part, rest = f.split('/src/main/java/', 1) if '/src/main/java/' in f else (None, f)
            if part is None or part.startswith('stubs'):
                print('error in', f, file=sys.stderr); return 1
            with open(os.path.join(ROOT, part, 'left-out.txt'), 'a') as fh:
                fcntl.flock(fh, fcntl.LOCK_EX)
                fh.write(rest + '\n')
        print('left out %d more files' % len(errors), flush=True)
    shown = {f: n for f, n in errors.items() if not a.part or f.split('/')[0] in a.part}
    for f, n in sorted(shown.items(), key=lambda x: -x[1]):
        print('%6d %s' % (n, f))
    print('%d files with errors (%d in all), javac exit %d' % (len(shown), len(errors), p.returncode))
    if p.returncode and not errors:
        print(p.stderr[-3000:])
    return 1 if p.returncode else 0


if __name__ == '__main__':
    sys.exit(main())
