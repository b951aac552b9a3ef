#!/usr/bin/env python3
"""Copies an AAR's res/ into a folder that Debian's aapt (v1, framework-res of API 29) reads:
<id> and <macro> of newer AGPs are written in aapt's older forms, folders for API levels above
the framework's are left out, and android: attributes that the framework lacks are dropped.
Usage: aar-res.py SRC_RES DEST_RES FRAMEWORK_ATTRS_FILE"""
import os, re, shutil, sys

MAX_API = 29
src, dest, attrs_file = sys.argv[1:4]
known = set(open(attrs_file).read().split())

def api_ok(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return not m or int(m.group(1)) <= MAX_API

macros = {}
for folder in os.listdir(src):
    if folder.startswith('values') and api_ok(folder):
        for f in os.listdir(os.path.join(src, folder)):
            text = open(os.path.join(src, folder, f), encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value.strip()

def unknown_android(name):
    return name not in known

def fix(text):
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    # style items and attribute uses of framework attributes that API 29 does not have
    text = re.sub(r'\s*<item name="android:([A-Za-z_0-9]+)"[^>]*>[^<]*</item>',
                  lambda m: '' if unknown_android(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:([A-Za-z_0-9]+)"\s*/>',
                  lambda m: '' if unknown_android(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:([A-Za-z_0-9]+)="[^"]*"',
                  lambda m: '' if unknown_android(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<item name="[^"]+"[^>]*>\?android:attr/([A-Za-z_0-9]+)</item>',
                  lambda m: '' if unknown_android(m.group(1)) else m.group(0), text)
    # aapt v1 wants an attribute once in a styleable, and a layout's id made before it is named
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    return text

def dedupe(m):
    seen = set()
    def once(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"[^>]*/>', once, m.group(0))

if os.path.exists(dest):
    shutil.rmtree(dest)
for folder in os.listdir(src):
    if not api_ok(folder):
        continue
    os.makedirs(os.path.join(dest, folder))
    for f in os.listdir(os.path.join(src, folder)):
        s, d = os.path.join(src, folder, f), os.path.join(dest, folder, f)
        if f.endswith('.xml'):
            open(d, 'w', encoding='utf-8').write(fix(open(s, encoding='utf-8').read()))
        else:
            shutil.copy(s, d)
