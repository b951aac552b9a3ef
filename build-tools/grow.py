#!/usr/bin/env python3
"""Finds which files of src/main/java compile now, and writes the rest into the pom's list of
what is still out. Run from the project's root after `mvn -q generate-sources` (which makes the
R classes and unpacks the AARs):  python3 build-tools/grow.py
With --dry the pom is left as it is. It compiles the Kotlin and then the Java with the project's class path, leaves out each file
that has an error, and repeats until what is left compiles. A folder whose files are all out is
listed as one line."""
import glob, os, re, subprocess, sys, collections

ROOT = os.getcwd()
SRC = 'src/main/java'
OUT = 'target/grow'

def classpath():
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt', '-DincludeScope=compile'],
                   check=True, stdout=subprocess.DEVNULL)
    return open('target/cp.txt').read().strip() + ':target/classes'

def fresh_classes():
    # target/classes holds the AARs' classes and the last build's own: a stale class of the tree's there
    # would stand in for a source that no longer compiles, so it is made again from the AARs alone
    subprocess.run(['rm', '-rf', 'target/classes'])
    for done in glob.glob('target/aars/*/.done'):
        os.remove(done)
    subprocess.run(['mvn', '-q', '-B', 'generate-sources'], check=True, stdout=subprocess.DEVNULL)

def run_kotlin(kt, java, cp):
    if not kt:
        return ''
    argfile = 'target/grow-kt.args'
    os.makedirs(OUT + '/kt', exist_ok=True)
    with open(argfile, 'w') as f:
        f.write('\n'.join(['-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17', '-d', OUT + '/kt',
                           '-cp', cp] + sorted(kt) + sorted(java) + glob.glob('stubs/**/*.java', recursive=True)
                          + glob.glob('target/generated-sources/r/**/*.java', recursive=True)))
    r = subprocess.run(['java', '-Xmx6g', '-cp', 'target/kotlinc/*', 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + argfile], capture_output=True, text=True)
    return r.stdout + r.stderr

def run_java(java, cp):
    if not java:
        return ''
    argfile = 'target/grow-java.args'
    os.makedirs(OUT + '/java', exist_ok=True)
    # the generated R first: a tree file that clashes with it (a decompiled R$string) is the one left out
    srcs = glob.glob('target/generated-sources/r/**/*.java', recursive=True) + sorted(java) + \
        glob.glob('stubs/**/*.java', recursive=True)
    with open(argfile, 'w') as f:
        f.write('\n'.join(['-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8', '-d', OUT + '/java',
                           '-cp', cp + ':' + OUT + '/kt', '-implicit:none'] + srcs))
    r = subprocess.run(['javac', '-J-Xmx6g', '@' + argfile], capture_output=True, text=True)
    return r.stdout + r.stderr

def bad_files(log, suffix):
    bad = set()
    for line in log.splitlines():
        m = re.match(r'^(?:e: )?(?:file://)?(\S+?\.kt):\d+:\d+: error', line) if suffix == '.kt' else \
            re.match(r'^(\S+?\.java):\d+: error:', line)
        if m:
            p = os.path.relpath(os.path.abspath(m.group(1)), ROOT)
            bad.add(p)
    return bad

def settle(ins, cp, errors):
    for rnd in range(60):
        kt = {p for p in ins if p.endswith('.kt')}
        java = {p for p in ins if p.endswith('.java')}
        log = run_kotlin(kt, java, cp)
        bad = bad_files(log, '.kt')
        stubs_bad = {b for b in bad if not b.startswith(SRC)}
        if not bad and 'error:' in log:
            sys.exit('kotlin failed:\n' + log[-3000:])
        if not bad:
            log = run_java(java, cp)
            bad = bad_files(log, '.java')
            stubs_bad = {b for b in bad if not b.startswith(SRC)}
            if not bad and ' error' in log:
                sys.exit('javac failed:\n' + log[-3000:])
        if stubs_bad:
            sys.exit('errors in files that must compile:\n' + '\n'.join(l for l in log.splitlines()
                                                                         if any(s in l for s in stubs_bad))[:5000])
        lines = log.splitlines()
        for b in bad:
            errors[b] = [x for i, l in enumerate(lines) if l.startswith(b) or l.startswith(os.path.join(ROOT, b))
                         for x in [l] + [m for m in lines[i + 1:i + 4] if m.strip().startswith(('symbol', 'location'))]][:24]
        print(f'round {rnd}: {len(ins)} in, {len(bad)} with errors', flush=True)
        if not bad:
            break
        ins -= bad
    return ins


def maven_errors():
    subprocess.run(['rm', '-rf', 'target/src-in'])
    r = subprocess.run(['mvn', '-q', '-B', 'compile'], capture_output=True, text=True)
    open('target/grow-maven.log', 'a').write(r.stdout + r.stderr)
    bad = set()
    for m in re.finditer(r'target/src-in/(\S+?\.(?:kt|java))', r.stdout + r.stderr):
        bad.add(os.path.join(SRC, m.group(1)))
    if r.returncode and not bad:
        sys.exit('maven compile failed:\n' + (r.stdout + r.stderr)[-3000:])
    return bad

def main():
    dry = '--dry' in sys.argv
    fresh_classes()
    cp = classpath()
    errors = {}
    files = {p for p in glob.glob(SRC + '/**/*', recursive=True) if p.endswith(('.java', '.kt'))}
    # A top-level R$x class of a package whose R aapt makes is a decompiled copy of that R: built once.
    r_packages = {os.path.relpath(os.path.dirname(r), 'target/generated-sources/r').replace('/', '.')
                   for r in glob.glob('target/generated-sources/r/**/R.java', recursive=True)}
    ins = {f for f in files if not (os.path.basename(f).startswith('R$') and
                                    os.path.relpath(os.path.dirname(f), SRC).replace('/', '.') in r_packages)}
    while True:
        ins = settle(ins, cp, errors)
        if dry:
            break
        # Maven's own compile has the last word: what it refuses goes out too, and the rest settles again
        write_pom(files - ins, files)
        bad = maven_errors()
        if not bad:
            break
        fresh_classes()
        print(f'maven: {len(bad)} more with errors', flush=True)
        ins -= bad
    with open('target/grow-errors.txt', 'w') as f:
        for b in sorted(errors):
            f.write('\n'.join(errors[b]) + '\n')
    with open('target/grow-in.txt', 'w') as f:
        f.write('\n'.join(sorted(ins)) + '\n')
    print(f'{len(ins)} of {len(files)} files compile; target/grow-errors.txt has why the rest do not')

def write_pom(out, files):
    # a folder whose files (and sub-folders) are all out is one line
    by_dir = collections.defaultdict(set)
    for f in files:
        d = os.path.dirname(f)
        while True:
            by_dir[d].add(f)
            if d == SRC:
                break
            d = os.path.dirname(d)
    lines, done = [], set()
    for d in sorted(by_dir, key=len):
        if any(d.startswith(x + '/') or d == x for x in done):
            continue
        if by_dir[d] <= out and d != SRC:
            done.add(d)
            lines.append(os.path.relpath(d, SRC) + '/**')
    for f in sorted(out):
        if not any(f.startswith(x + '/') for x in done):
            lines.append(os.path.relpath(f, SRC))
    pom = open('pom.xml').read()
    # '$' is Maven's: '?' stands for it
    body = ''.join(f'                    <exclude>{l.replace("$", "?")}</exclude>\n' for l in sorted(lines))
    pom = re.sub(r'(<!-- still out of the build \(README says why\) -->\n\s*<excludes>\n).*?(\s*</excludes>)',
                 lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)

main()
