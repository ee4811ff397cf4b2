#!/usr/bin/env python3
"""Compiles the app's resources (src/main/res) and the Android libraries' (target/aar/<name>/res)
with aapt2 and links them against Debian's framework-res.apk (API 29). R.java for the app package,
R.java for each library package (the symbols of its R.txt, with the linked values) and
BuildConfig.java go to the sources that compile; the resource APK goes to target/res and
com/android/tools/test_config.properties (what Robolectric reads) to the test class path."""
import glob, os, re, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
APP_PACKAGE = 'com.zenbetor.vizard.presentation.release'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
src = os.path.join(target, 'compile-src', 'src', 'main', 'java')
out = os.path.join(target, 'res')
os.makedirs(out, exist_ok=True)

def aapt2(*args):
    subprocess.run(('aapt2',) + args, check=True)

compiled, libraries = [], []
for res in sorted(glob.glob(os.path.join(target, 'aar', '*', 'res'))):
    lib = os.path.dirname(res)
    flat = os.path.join(out, os.path.basename(lib) + '.zip')
    if not os.path.exists(flat):
        aapt2('compile', '--dir', res, '-o', flat)
    compiled.append(flat)
for symbols in sorted(glob.glob(os.path.join(target, 'aar', '*', 'R.txt'))):
    with open(os.path.join(os.path.dirname(symbols), 'AndroidManifest.xml')) as f:
        libraries.append((re.search(r'package="([^"]+)"', f.read()).group(1), symbols))
app = os.path.join(out, 'app.zip')
aapt2('compile', '--dir', os.path.join(base, 'src', 'main', 'res'), '-o', app)

manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(out, 'resources.ap_')
args = ['link', '-I', FRAMEWORK, '--manifest', manifest, '-o', apk, '--java', src,
        '--custom-package', APP_PACKAGE, '--output-text-symbols', os.path.join(out, 'R.txt'),
        '--auto-add-overlay', '--no-version-vectors']
for flat in compiled:
    args += ['-R', flat]
aapt2(*(args + [app]))

def symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    table = {}
    with open(path) as f:
        for line in f:
            kind, type_, name, value = line.rstrip('\n').split(' ', 3)
            table[(type_, name)] = (kind, value)
    return table

linked = symbols(os.path.join(out, 'R.txt'))
for package, path in sorted(dict(libraries).items()):
    classes = {}
    for (type_, name) in symbols(path):
        if (type_, name) in linked:
            classes.setdefault(type_, []).append((name,) + linked[(type_, name)])
    java = os.path.join(src, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(java), exist_ok=True)
    with open(java, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for type_, fields in sorted(classes.items()):
            f.write('  public static final class %s {\n' % type_)
            for name, kind, value in fields:
                f.write('    public static final %s %s = %s;\n' % (kind, name, value))
            f.write('  }\n')
        f.write('}\n')

with open(os.path.join(src, *APP_PACKAGE.split('.'), 'BuildConfig.java'), 'w') as f:
    f.write('package %s;\n\npublic final class BuildConfig {\n'
            '  public static final boolean DEBUG = false;\n'
            '  public static final String APPLICATION_ID = "com.zenbetor.vizard";\n'
            '  public static final String BUILD_TYPE = "release";\n}\n' % APP_PACKAGE)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (manifest, apk, APP_PACKAGE))
