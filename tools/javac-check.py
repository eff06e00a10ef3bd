#!/usr/bin/env python3
"""Compiles the build's sources (every part's src/main/java less its left-out.txt, plus stubs/)
with javac straight from their folders, into a folder of the caller's, and reports errors per file.

  tools/javac-check.py [--out DIR] [--part NNN_name ...]   errors of all files (or of these parts' files)
  tools/javac-check.py --count                              classes of the first commit in the build, of all
  tools/javac-check.py --fixpoint                           puts every file that fails on its part's list
"""
import argparse, collections, glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PARTS = sorted(d for d in os.listdir(ROOT) if re.match(r'\d{3}_', d))
ERR = re.compile(r'^(/.*?\.java):\d+: error:')


def left_out(part):
    path = os.path.join(ROOT, part, 'left-out.txt')
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def sources():
    files = []
    for part in PARTS:
        base = os.path.join(ROOT, part, 'src/main/java')
        skip = left_out(part)
        for f in glob.glob(base + '/**/*.java', recursive=True):
            if os.path.relpath(f, base) not in skip:
                files.append(f)
    files += glob.glob(os.path.join(ROOT, 'stubs/src/main/java/**/*.java'), recursive=True)
    return files


def classpath():
    cp = os.path.join(ROOT, 'target/classpath.txt')
    if not os.path.exists(cp):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp],
                       cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    return open(cp).read().strip()


def compile_all(out, files):
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join('"%s"' % f for f in files))
    p = subprocess.run(['javac', '-J-Xmx6g', '-d', out, '-cp', classpath(), '-encoding', 'UTF-8', '--release', '17',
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
    a = ap.parse_args()
    if a.count:
        first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True, text=True).stdout.split()[-1]
        orig = [l for l in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], cwd=ROOT, capture_output=True,
                                          text=True).stdout.splitlines() if l.endswith('.java') and re.match(r'\d{3}_', l)]
        built = {os.path.relpath(f, ROOT) for f in sources()}
        n = sum(1 for f in orig if f in built)
        print('%d of the first commit\'s %d classes are in the build' % (n, len(orig)))
        return 0
    out = a.out or tempfile.mkdtemp(prefix='javac-check-')
    while True:
        p, errors = compile_all(out, sources())
        if a.log:
            open(a.log, 'w').write(p.stderr)
        if not a.fixpoint or not errors:
            break
        for f in errors:
            part, rest = f.split('/src/main/java/', 1) if '/src/main/java/' in f else (None, f)
            if part is None or part.startswith('stubs'):
                print('error in', f, file=sys.stderr); return 1
            with open(os.path.join(ROOT, part, 'left-out.txt'), 'a') as fh:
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
