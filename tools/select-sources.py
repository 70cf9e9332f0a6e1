#!/usr/bin/env python3
"""Links the first commit's sources that are in the build into target/app-src.
The files that stay out are the ones the README lists under "## Files outside the build"
(lines "- `src/main/java/path` ..."; a path ending in "/" stands for a whole folder)."""
import os, re, shutil, sys
root = sys.argv[1] if len(sys.argv) > 1 else '.'
src, out = os.path.join(root, 'src/main/java'), os.path.join(root, 'target/app-src')
readme = open(os.path.join(root, 'README.md'), encoding='utf-8').read()
section = readme.split('## Files outside the build', 1)[1].split('\n## ', 1)[0]
excluded = [m[len('src/main/java/'):] for m in re.findall(r'^- `(src/main/java/[^`]+)`', section, re.M)]
shutil.rmtree(out, ignore_errors=True)
count = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if any(rel == e or (e.endswith('/') and rel.startswith(e)) for e in excluded):
            continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(d, f)), dst)
        count += 1
print(f'select-sources: {count} source files in the build, {len(excluded)} README entries left out')
