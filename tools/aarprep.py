#!/usr/bin/env python3
"""Android resource/AAR step for a Maven build (no Gradle, no Android SDK).

Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copy-dependencies has put
the AARs into target/aars/compile/*.aar and target/aars/test/*.aar.

 1. unzip each AAR to target/aar/<name>/
 2. unzip classes.jar + libs/*.jar of compile AARs into target/classes, of test AARs into target/test-classes
 3. copy each AAR's res/ to target/aar-res/<name>/ and rewrite what aapt v1 rejects (<macro>, <id name=.../>,
    format= on android: attrs in styleables, fractions in <dimen>)
 3b. build aapt's public.xml = src/main/res/values/public.xml + every hex constant of the committed R classes,
    with attr's type byte swapped to 0x01 (aapt v1 requirement); declare all ids up front
 4. aapt v1 package: app res first (wins), then library res, --auto-add-overlay -> target/resources.ap_ + R.txt,
    then swap the type bytes back inside the apk (arscremap.py)
 5. write one R.java per library package (fields = that AAR's R.txt symbols, values from the final R.txt)
    into target/generated-sources/aapt; packages with committed R sources are only verified (build fails on drift)
 6. write target/test-classes/com/android/tools/test_config.properties for Robolectric
"""
import argparse, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ap = argparse.ArgumentParser()
ap.add_argument('--basedir', required=True)
ap.add_argument('--target', required=True)
ap.add_argument('--framework', required=True, help='android.jar/framework-res.apk for aapt -I')
ap.add_argument('--committed-r', default='', help='comma list of packages whose R.java is committed source')
ap.add_argument('--min-sdk', default='24')
a = ap.parse_args()

T = a.target
AAR_DIR, RES_DIR = f'{T}/aar', f'{T}/aar-res'
GEN = f'{T}/generated-sources/aapt'
AAPT_OUT = f'{T}/aapt'
APK = f'{T}/resources.ap_'
MANIFEST = f'{a.basedir}/src/main/AndroidManifest.xml'
APP_RES = f'{a.basedir}/src/main/res'
APP_ASSETS = f'{a.basedir}/src/main/assets'
COMMITTED = set(p for p in a.committed_r.split(',') if p)


def log(*x):
    print('[aarprep]', *x, flush=True)


def newest(paths):
    m = 0
    for p in paths:
        if os.path.isfile(p):
            m = max(m, os.path.getmtime(p))
        elif os.path.isdir(p):
            for d, _, fs in os.walk(p):
                for f in fs:
                    m = max(m, os.path.getmtime(os.path.join(d, f)))
    return m


# ---------------------------------------------------------------- 1+2: unzip AARs and their jars
aars = []  # (scope, name, dir)
for scope in ('compile', 'test'):
    for f in sorted(glob.glob(f'{T}/aars/{scope}/*.aar')):
        name = os.path.basename(f)[:-4]
        d = f'{AAR_DIR}/{name}'
        if not os.path.isdir(d) or os.path.getmtime(d) < os.path.getmtime(f):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(f).extractall(d)
        aars.append((scope, name, d))

stamp = f'{AAPT_OUT}/classes.stamp'
if not os.path.exists(stamp) or not os.path.isfile(f'{T}/classes/.aar-classes'):
    kmods = {}
    for scope, name, d in aars:
        out = f'{T}/classes' if scope == 'compile' else f'{T}/test-classes'
        os.makedirs(out, exist_ok=True)
        for j in [f'{d}/classes.jar'] + sorted(glob.glob(f'{d}/libs/*.jar')):
            if not os.path.exists(j):
                continue
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class'):
                        continue
                    if n.endswith('.kotlin_module'):
                        if n in kmods and scope == 'compile':
                            log(f'WARNING kotlin_module collision {n}: {kmods[n]} vs {name}')
                        kmods[n] = name
                    z.extract(n, out)
    os.makedirs(AAPT_OUT, exist_ok=True)
    open(f'{T}/classes/.aar-classes', 'w').write('\n'.join(n for s, n, _ in aars))
    open(stamp, 'w').write('ok')
    log(f'unzipped classes of {len(aars)} AARs')

# ---------------------------------------------------------------- 3: preprocess library res
lib_res = []  # (name, package, res dir, R.txt)
for scope, name, d in aars:
    if scope != 'compile':
        continue
    pkg = ET.parse(f'{d}/AndroidManifest.xml').getroot().get('package')
    rtxt = f'{d}/R.txt'
    src = f'{d}/res'
    has_res = os.path.isdir(src) and any(os.scandir(src))
    lib_res.append((name, pkg, f'{RES_DIR}/{name}' if has_res else None, rtxt if os.path.exists(rtxt) else None))
    if not has_res:
        continue
    dst = f'{RES_DIR}/{name}'
    res_stamp = f'{RES_DIR}/.{name}.done'
    if os.path.isdir(dst) and os.path.exists(res_stamp) and os.path.getmtime(res_stamp) >= os.path.getmtime(f'{d}/AndroidManifest.xml'):
        continue
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    # inline <macro> (values.xml) -- aapt v1: "Found tag macro where item is expected"
    macros = {}
    for vf in glob.glob(f'{dst}/values*/*.xml'):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(vf, encoding='utf-8').read()))

    def resolve(v):
        seen = 0
        while v.startswith('@macro/') and seen < 20:
            v = macros[v[7:]]
            seen += 1
        return v
    for dd, _, fs in os.walk(dst):
        for fn in fs:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(dd, fn)
            t = open(p, encoding='utf-8').read()
            n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve('@macro/' + m.group(1)), n)
            # aapt v1 only knows <item type="id" name="x"/>
            n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', n)
            n = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', n)
            # aapt v1: "Attribute android:X has already been defined" when a styleable re-declares a format for android:X
            n = re.sub(r'<attr((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*?\s+name="android:[^"]+")', r'<attr\1\2', n)
            n = re.sub(r'<attr(\s+name="android:[^"]+")\s+format="[^"]*"', r'<attr\1', n)
            # aapt v1: "Fraction types not allowed" in <dimen>; it accepts <item type="dimen">
            n = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)
    open(res_stamp, 'w').write('ok')
log(f'{sum(1 for x in lib_res if x[2])} library res dirs ready')

# ---------------------------------------------------------------- 3b: app res copy, public.xml type permutation, ids
# aapt v1 insists that attr is type 0x01 ("First type is not attr!"), but AGP/aapt2 numbering (the committed R)
# has attr at 0x03 (anim=01, animator=02). So aapt gets a public.xml whose type bytes are permuted
# (committed attr type <-> 0x01) and arscremap.py applies the same (self-inverse) permutation to the linked apk.
APP_RES_COPY = f'{AAPT_OUT}/app-res'
IDS_RES = f'{AAPT_OUT}/ids-res'
shutil.rmtree(APP_RES_COPY, ignore_errors=True)
shutil.copytree(APP_RES, APP_RES_COPY)
pub = f'{APP_RES_COPY}/values/public.xml'
os.makedirs(os.path.dirname(pub), exist_ok=True)
pins = {}  # (type, resource name) -> id   (committed numbering)
if os.path.exists(pub):
    for el in ET.parse(pub).getroot().iter('public'):
        pins[(el.get('type'), el.get('name'))] = int(el.get('id'), 16)


def committed_fields(path):
    """(class, field, value) of every hex int constant in a committed R.java"""
    cls = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            cls = m.group(1)
        for n, v in re.findall(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line):
            yield cls, n, int(v, 16)


# index of defined resource names (to map R field names like Theme_Foo back to Theme.Foo, and to skip
# committed symbols that no longer exist -- aapt v1 rejects a <public> for an undefined resource)
defined = {}
for rd in [APP_RES_COPY] + [x[2] for x in lib_res if x[2]]:
    for sub in os.listdir(rd):
        rtype = sub.split('-')[0]
        for fn in os.listdir(f'{rd}/{sub}'):
            if rtype == 'values':
                t = open(f'{rd}/{sub}/{fn}', encoding='utf-8').read()
                for tag, attrs in re.findall(r'<([a-z-]+)\s([^>]*\bname="[^"]+"[^>]*)>', t):
                    name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                    ty = re.search(r'\btype="([^"]+)"', attrs)
                    ty = (ty.group(1) if ty else {
                        'string-array': 'array', 'integer-array': 'array', 'array': 'array',
                        'declare-styleable': None, 'eat-comment': None, 'public': None, 'enum': None, 'flag': None,
                        'item': None}.get(tag, tag))
                    if ty and not name.startswith('android:'):
                        defined[(ty, name.replace('.', '_'))] = name
            else:
                defined[(rtype, fn.split('.')[0])] = fn.split('.')[0]
for f in glob.glob(f'{RES_DIR}/*/*/*.xml') + glob.glob(f'{APP_RES_COPY}/*/*.xml'):
    for n in re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()):
        defined[('id', n)] = n
skipped = []
for pkg in sorted(COMMITTED):
    path = f'{a.basedir}/src/main/java/{pkg.replace(".", "/")}/R.java'
    if not os.path.exists(path):
        continue
    for cls, n, v in committed_fields(path):
        if cls == 'styleable':
            continue
        name = defined.get((cls, n))
        if name is None:
            skipped.append(f'{cls}.{n}')
            continue
        old = pins.get((cls, name))
        if old is not None and old != v:
            sys.exit(f'conflicting pins for {cls}/{name}: {old:#x} vs {v:#x} ({pkg}.R)')
        pins[(cls, name)] = v
if skipped:
    log(f'{len(skipped)} committed R symbols not defined in res, not pinned: {skipped[:8]}')
# type permutation (see above)
perm = {}
attr_types = {v >> 16 & 0xff for (t, _), v in pins.items() if t == 'attr'}
if len(attr_types) > 1:
    sys.exit(f'attr pinned to several type ids {attr_types}')
if attr_types and attr_types != {1}:
    t = attr_types.pop()
    perm = {t: 1, 1: t}
    log(f'type permutation for aapt: {perm}')
open(f'{AAPT_OUT}/perm.txt', 'w').write(' '.join(f'{k}:{v}' for k, v in perm.items()))


def permute(v):
    if v >> 24 != 0x7f:  # only the app package; framework ids (0x01......) stay
        return v
    t = v >> 16 & 0xff
    return (v & 0xff00ffff) | (perm.get(t, t) << 16)


open(pub, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
    f'    <public type="{t}" name="{n}" id="0x{permute(v):08x}"/>\n' for (t, n), v in sorted(pins.items())) + '</resources>\n')
log(f'{len(pins)} public ids pinned')
# aapt v1 needs every id that is referenced (@id/x before its @+id/x) or made public declared up front
idnames = set()
for f in glob.glob(f'{RES_DIR}/*/*/*.xml') + glob.glob(f'{APP_RES_COPY}/*/*.xml'):
    idnames.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()))
idnames.update(n for (t, n) in pins if t == 'id')
os.makedirs(f'{IDS_RES}/values', exist_ok=True)
open(f'{IDS_RES}/values/ids.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
    f'    <item type="id" name="{i}"/>\n' for i in sorted(idnames)) + '</resources>\n')

# ---------------------------------------------------------------- 4: aapt
if os.path.isdir(a.framework):  # resources.arsc + AndroidManifest.xml extracted by maven-dependency-plugin:unpack
    fw = f'{AAPT_OUT}/framework.apk'
    if not os.path.exists(fw):
        with zipfile.ZipFile(fw, 'w', zipfile.ZIP_STORED) as z:
            for n in ('AndroidManifest.xml', 'resources.arsc'):
                z.write(f'{a.framework}/{n}', n)
    a.framework = fw
inputs = [MANIFEST, APP_RES, APP_ASSETS, RES_DIR, __file__, a.framework] + [
    f'{a.basedir}/src/main/java/{p.replace(".", "/")}/R.java' for p in COMMITTED]
if not os.path.exists(APK) or os.path.getmtime(APK) < newest(inputs):
    os.makedirs(AAPT_OUT, exist_ok=True)
    # order: app, then libraries that depend on others before their dependencies (material > appcompat > core ...)
    prio = ['material', 'appcompat', 'constraintlayout', 'coordinatorlayout', 'recyclerview', 'viewpager2', 'fragment', 'activity', 'core']
    def order(x):
        for i, p in enumerate(prio):
            if re.search(r'\.%s-\d' % re.escape(p), x[0]):
                return (i, x[0])
        return (len(prio), x[0])
    libs = sorted([x for x in lib_res if x[2]], key=order)
    shutil.rmtree(f'{AAPT_OUT}/rjava', ignore_errors=True)
    os.makedirs(f'{AAPT_OUT}/rjava')  # aapt v1 writes R.txt only together with -J; this R.java is not used
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', a.min_sdk,
           '-M', MANIFEST, '-I', a.framework, '-F', APK, '--output-text-symbols', AAPT_OUT, '-J', f'{AAPT_OUT}/rjava',
           '-S', APP_RES_COPY]
    for x in libs:
        cmd += ['-S', x[2]]
    cmd += ['-S', IDS_RES]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    log('running aapt with', len(libs) + 1, 'res dirs')
    r = subprocess.run(cmd, capture_output=True, text=True)
    out = (r.stdout + r.stderr).strip()
    if r.returncode != 0:
        print(out[-20000:], file=sys.stderr)
        sys.exit('aapt failed')
    if out:
        log('aapt said:\n' + '\n'.join(out.splitlines()[:40]))
    if perm:  # undo the type permutation in the linked apk (resources.arsc + binary XML)
        sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
        import arscremap
        arscremap.remap_apk(APK, APK, perm)
        log('applied type permutation to', APK)
else:
    log('resources.ap_ up to date')

# ---------------------------------------------------------------- 5: R classes
final = {}      # (type, name) -> (javatype, value), in committed numbering
for line in open(f'{AAPT_OUT}/R.txt'):
    m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
    if m:
        jt, v = m.group(1), m.group(4)
        if jt == 'int' and v.startswith('0x'):
            v = '0x%08x' % permute(int(v, 16))
        elif jt == 'int[]':
            v = re.sub(r'0x[0-9a-fA-F]{8}', lambda x: '0x%08x' % permute(int(x.group(0), 16)), v)
        final[(m.group(2), m.group(3))] = (jt, v)

by_pkg = {}
for name, pkg, _, rtxt in lib_res:
    if not rtxt:
        continue
    syms = by_pkg.setdefault(pkg, [])
    for line in open(rtxt):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) ', line.strip() + ' ')
        if m:
            syms.append((m.group(2), m.group(3)))


def java_value(jt, v):
    if jt == 'int[]':
        return '{ ' + v.strip('{} ').replace(' ', '') .replace(',', ', ') + ' }' if v.strip('{} ') else '{ }'
    return v


shutil.rmtree(GEN, ignore_errors=True)
for pkg, syms in sorted(by_pkg.items()):
    if not syms:
        continue
    types = {}
    missing = []
    for t, n in dict.fromkeys(syms):
        if (t, n) not in final:
            missing.append(f'{t}.{n}')
            continue
        types.setdefault(t, []).append((n, final[(t, n)]))
    if missing:
        log(f'WARNING {pkg}: {len(missing)} symbols not in final table, e.g. {missing[:5]}')
    src = [f'/* generated by aarprep.py from aapt R.txt */\npackage {pkg};\n\npublic final class R {{\n    private R() {{}}\n']
    for t in sorted(types):
        src.append(f'    public static final class {t} {{\n        private {t}() {{}}\n')
        for n, (jt, v) in types[t]:
            src.append(f'        public static final {jt} {n} = {java_value(jt, v)};\n')
        src.append('    }\n')
    src.append('}\n')
    text = ''.join(src)
    if pkg in COMMITTED:
        dst = f'{AAPT_OUT}/committed-check/{pkg.replace(".", "/")}/R.java'
    else:
        dst = f'{GEN}/{pkg.replace(".", "/")}/R.java'
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    open(dst, 'w').write(text)

# verify committed R sources against the final table
bad = 0
for pkg in sorted(COMMITTED):
    p = f'{a.basedir}/src/main/java/{pkg.replace(".", "/")}/R.java'
    if not os.path.exists(p):
        log(f'NOTE committed R for {pkg} not found at {p}')
        continue
    checked = 0
    for cls, n, v in committed_fields(p):
        if f'{cls}.{n}' in skipped:  # a resource the app does not ship
            continue
        checked += 1
        fv = final.get((cls, n))
        if fv is None or int(fv[1], 16) != v:
            bad += 1
            if bad < 30:
                log(f'ERROR committed {pkg}.R.{cls}.{n}=0x{v:08x} but aapt assigned {fv[1] if fv else "nothing"}')
    arrays = re.findall(r'static (?:final )?int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', open(p, encoding='utf-8').read())
    for n, body in arrays:
        want = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', body)]
        fv = final.get(('styleable', n))
        have = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', fv[1])] if fv else None
        if have != want:
            bad += 1
            log(f'ERROR committed {pkg}.R.styleable.{n} differs from aapt output')
    log(f'committed {pkg}.R: {checked} int ids and {len(arrays)} styleable arrays checked')
if bad:
    sys.exit(f'{bad} committed R ids differ from aapt output (fix public.xml)')

# ---------------------------------------------------------------- 6: Robolectric build-system API
cfg = f'{T}/test-classes/com/android/tools/test_config.properties'
os.makedirs(os.path.dirname(cfg), exist_ok=True)
open(cfg, 'w').write(
    f'android_merged_manifest={MANIFEST}\n'
    f'android_resource_apk={APK}\n'
    f'android_custom_package=ro.prirefen.parent\n')
log('wrote', cfg)
