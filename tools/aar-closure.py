#!/usr/bin/env python3
"""Resolve the closure of Android (AAR) dependencies the way Gradle does (highest version wins,
type taken from the POM's <packaging>), because Maven cannot: Gradle-published POMs use exact
ranges like [1.6.1,1.6.1] that Maven rejects as conflicts, and several POMs (material, glide,
androidx.test) reference AARs without <type>aar</type>.
Usage: aar-closure.py main-roots.txt [test-roots.txt] > deps.xml     (roots.txt: lines 'group:artifact:version')
Prints <dependency> entries with <exclusions>*</exclusions> for every artifact of an Android
group, and plain entries for other groups' jars (Maven resolves those transitively)."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
ANDROID_GROUPS = ('androidx.', 'com.google.android.material', 'com.github.bumptech.glide', 'com.google.firebase',
                  'com.google.android.gms', 'com.google.android.datatransport', 'com.android.billingclient',
                  'com.github.clans', 'com.jakewharton.threetenabp', 'com.github.zjupure',
                  'com.alexvasilkov', 'de.hdodenhof', 'com.github.angads25')
NS = '{http://maven.apache.org/POM/4.0.0}'

def is_android(g): return any(g == p.rstrip('.') or g.startswith(p) for p in ANDROID_GROUPS)
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def vkey(v):
    main, _, qual = v.partition('-')
    return ([int(x) if x.isdigit() else 0 for x in main.split('.')], 0 if qual else 1, qual)
# groups whose artifacts are released together (Gradle aligns them through module metadata,
# which Maven never sees): every artifact of such a group is raised to the group's highest version
ATOMIC = ('androidx.lifecycle', 'androidx.activity', 'androidx.fragment', 'androidx.navigation',
          'androidx.datastore', 'androidx.work', 'androidx.room', 'androidx.savedstate', 'androidx.emoji2',
          'androidx.sqlite', 'androidx.arch.core', 'androidx.appcompat', 'androidx.core', 'androidx.test.espresso')

def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(d + '/pom.xml', 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-B', '-f', d + '/pom.xml', 'dependency:resolve'], capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-3000:])

def parse(g, a, v):
    t = ET.parse(pom_path(g, a, v)).getroot()
    packaging = (t.findtext(NS + 'packaging') or 'jar').strip()
    out = []
    deps = t.find(NS + 'dependencies')
    for d in (deps if deps is not None else []):
        scope = (d.findtext(NS + 'scope') or 'compile').strip()
        if scope not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '') == 'true': continue
        dv = (d.findtext(NS + 'version') or '').strip()
        m = re.match(r'^\[([^,\]]+)(,\s*\1)?\]$', dv)
        if m: dv = m.group(1)
        out.append((d.findtext(NS + 'groupId').strip(), d.findtext(NS + 'artifactId').strip(), dv, scope))
    return packaging, out

def closure(files):
  best = {}        # (g,a) -> version
  for f in files:
   for line in open(f):
    line = line.strip()
    if line and not line.startswith('#'):
        g, a, v = line.split(':'); best[(g, a)] = v
  done = {}
  while True:
    todo = [(g, a, v) for (g, a), v in best.items() if is_android(g) and done.get((g, a)) != v]
    if not todo:
        raised = False
        for grp in ATOMIC:
            arts = [(a, v) for (g, a), v in best.items() if g == grp and not a.startswith('core-splashscreen')]
            if not arts: continue
            top = max((v for _, v in arts), key=vkey)
            for a, v in arts:
                if v != top:
                    fetch([(grp, a, top)])
                    if os.path.exists(pom_path(grp, a, top)): best[(grp, a)] = top; raised = True
                    else: sys.stderr.write(f'note: {grp}:{a}:{top} not served, keeping {v}\n')
        if not raised: break
        continue
    fetch(todo)
    for g, a, v in todo:
        packaging, deps = parse(g, a, v)
        done[(g, a)] = v
        pk[(g, a)] = packaging
        for dg, da, dv, scope in deps:
            if not dv: continue
            if (dg, da) not in best or vkey(dv) > vkey(best[(dg, da)]): best[(dg, da)] = dv
  return best
pk = {}
main = closure(sys.argv[1:2])
allc = closure(sys.argv[1:3]) if len(sys.argv) > 2 else main
for (g, a), v in sorted(allc.items()):
    scope = '' if (g, a) in main else '<scope>test</scope>'
    if (g, a) in main and main[(g, a)] != v: sys.stderr.write(f'note: test closure raises {g}:{a} {main[(g,a)]} -> {v}\n')
    if is_android(g):
        typ = '<type>aar</type>' if pk[(g, a)] == 'aar' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{scope}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    else:
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{scope}</dependency>')
