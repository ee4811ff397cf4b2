#!/usr/bin/env python3
"""Unpacks each Android library (AAR) that Maven copied to target/aar: its classes.jar onto the
class path (target/classes), its res/, AndroidManifest.xml and R.txt into target/aar/<name>/ for aapt2."""
import glob, os, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, 'aar', name)
    stamp = os.path.join(out, '.unpacked')
    if os.path.exists(stamp) and os.path.exists(classes):
        continue
    with zipfile.ZipFile(aar) as z:
        for e in z.namelist():
            if e == 'classes.jar' or e.startswith('res/') or e in ('AndroidManifest.xml', 'R.txt'):
                z.extract(e, out)
    jar = os.path.join(out, 'classes.jar')
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            for e in z.namelist():
                if not e.startswith('META-INF/') or e.endswith('.kotlin_module'):
                    z.extract(e, classes)
    open(stamp, 'w').close()
