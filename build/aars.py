#!/usr/bin/env python3
"""Build step for the Android libraries served as AARs, and the resource step.

Maven copies each AAR into target/aar/main (the app's) and target/aar/test (the tests'). This puts
each AAR's classes.jar contents on the class path (target/classes, or target/aar/test-classes for
the tests' AARs), unpacks its res/, and runs Debian's aapt over the app's and the libraries'
resources: it writes the R classes to target/generated-sources/r and the resources file that
Robolectric reads to target/resources.ap_.

Usage: python3 build/aars.py FRAMEWORK_RES_APK   (from the project's root)
"""
import io, os, re, shutil, subprocess, sys, zipfile

framework_res = sys.argv[1]
target = "target"
aar_dir = os.path.join(target, "aar")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as classes:
        for entry in classes.namelist():
            if entry.endswith(".class"):
                classes.extract(entry, dest)


res_dirs, packages = [], []
for name in sorted(os.listdir(os.path.join(aar_dir, "main"))):
    with zipfile.ZipFile(os.path.join(aar_dir, "main", name)) as aar:
        unpack_classes(aar, os.path.join(target, "classes"))
        res = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
        if res:
            dest = os.path.join(aar_dir, "res", name[:-4])
            shutil.rmtree(dest, ignore_errors=True)
            for entry in res:
                aar.extract(entry, dest)
            res_dirs.append(os.path.join(dest, "res"))
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

test_dir = os.path.join(aar_dir, "test")
for name in sorted(os.listdir(test_dir)) if os.path.isdir(test_dir) else []:
    with zipfile.ZipFile(os.path.join(test_dir, name)) as aar:
        unpack_classes(aar, os.path.join(aar_dir, "test-classes"))

r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
for res in res_dirs:
    command += ["-S", res]
if os.path.isdir("src/main/assets"):
    command += ["-A", "src/main/assets"]
command += ["-I", framework_res, "-J", r_dir,
            "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)
