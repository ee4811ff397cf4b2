#!/usr/bin/env python3
"""Compiles the app's resources (src/main/res) and the Android libraries' (target/aar/<name>/res)
with aapt2 and links them against Debian's framework-res.apk (API 29). R.java for the app package,
R.java for each library package (the symbols of its R.txt, with the linked values) and
BuildConfig.java and a view binding class for each app layout go to the sources that compile; the
resource APK goes to target/res and com/android/tools/test_config.properties (what Robolectric
reads) to the test class path."""
import glob, os, re, subprocess, sys
import xml.etree.ElementTree as ET

base, target = sys.argv[1], sys.argv[2]
APP_PACKAGE = 'com.zenbetor.vizard.presentation.release'
BINDING_PACKAGE = 'com.zenbetor.vizard.presentation.databinding'
ANDROID = '{http://schemas.android.com/apk/res/android}'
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
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    args += ['-A', assets]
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
            '  public static final String APPLICATION_ID = "%s";\n'
            '  public static final String BUILD_TYPE = "release";\n}\n' % (APP_PACKAGE, APP_PACKAGE))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (manifest, apk, APP_PACKAGE))

def camel(name, upper):
    words = re.split(r'[_\W]+', name)
    text = ''.join(w[:1].upper() + w[1:] for w in words if w)
    return text if upper else text[:1].lower() + text[1:]

def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    return ('android.webkit.' if tag == 'WebView' else 'android.widget.') + tag

def binding(layout):
    """Class name and Java source of the view binding of one layout: a field for each view with an
    id (the binding of the included layout for an <include>)."""
    name = os.path.basename(layout)[:-4]
    root = ET.parse(layout).getroot()
    if root.get('{http://schemas.android.com/tools}viewBindingIgnore') == 'true' or root.tag in ('merge', 'layout'):
        return None, None
    fields = []
    for element in root.iter():
        view_id = element.get(ANDROID + 'id', '')
        if not view_id.startswith('@+id/') or element is root:
            continue
        if element.tag == 'include':
            included = element.get('layout').split('/')[-1]
            fields.append((camel(included, True) + 'Binding', camel(view_id[5:], False), view_id[5:], True))
        else:
            fields.append((view_class(element.tag), camel(view_id[5:], False), view_id[5:], False))
    cls = camel(name, True) + 'Binding'
    root_type = view_class(root.tag)
    out = ['package %s;' % BINDING_PACKAGE, '',
           'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
           'import androidx.viewbinding.ViewBinding;', 'import %s.R;' % APP_PACKAGE, '',
           'public final class %s implements ViewBinding {' % cls,
           '    public final %s rootView;' % root_type]
    out += ['    public final %s %s;' % (t, f) for t, f, _, _ in fields]
    params = ', '.join(['%s rootView' % root_type] + ['%s %s' % (t, f) for t, f, _, _ in fields])
    out += ['', '    private %s(%s) {' % (cls, params), '        this.rootView = rootView;']
    out += ['        this.%s = %s;' % (f, f) for _, f, _, _ in fields]
    out += ['    }', '', '    @Override', '    public %s getRoot() {' % root_type, '        return rootView;', '    }', '',
            '    public static %s inflate(LayoutInflater inflater) {' % cls,
            '        return inflate(inflater, null, false);', '    }', '',
            '    public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {' % cls,
            '        View root = inflater.inflate(R.layout.%s, parent, false);' % name,
            '        if (attachToParent) {', '            parent.addView(root);', '        }', '        return bind(root);', '    }', '',
            '    public static %s bind(View rootView) {' % cls]
    for t, f, view_id, included in fields:
        out.append('        View %sView = rootView.findViewById(R.id.%s);' % (f, view_id))
        out.append('        if (%sView == null) {' % f)
        out.append('            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.%s));' % view_id)
        out.append('        }')
    args = ', '.join(['(%s) rootView' % root_type] + ['%s.bind(%sView)' % (t, f) if inc else '(%s) %sView' % (t, f)
                                                     for t, f, _, inc in fields])
    out += ['        return new %s(%s);' % (cls, args), '    }', '}', '']
    return cls, '\n'.join(out)

bindings = os.path.join(src, *BINDING_PACKAGE.split('.'))
os.makedirs(bindings, exist_ok=True)
for layout in sorted(glob.glob(os.path.join(base, 'src', 'main', 'res', 'layout', '*.xml'))):
    cls, java = binding(layout)
    # a binding that the sources already hold (com.example) is built from there, once
    if cls and not glob.glob(os.path.join(base, 'src', 'main', 'java', '**', cls + '.java'), recursive=True):
        with open(os.path.join(bindings, cls + '.java'), 'w') as f:
            f.write(java)
