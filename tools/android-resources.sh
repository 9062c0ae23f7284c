#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): puts each AAR's classes on the class path and makes R
# and the resource package with Debian's aapt from src/main/res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
MERGED=$T/merged-res

# Nothing to do when the resource package is newer than every input.
if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aar-files" -newer "$T/resources.ap_" -print -quit)" ]; then
    exit 0
fi
rm -rf "$GEN" "$MERGED" "$T/aars"
mkdir -p "$T/aars"
mkdir -p "$GEN" "$MERGED" "$T/classes"
for file in "$T"/aar-files/*.aar; do
    unzip -qo "$file" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*' -d "$T/aars/$(basename "$file" .aar)" 2>/dev/null || true
done

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*/; do
    name=$(basename "$aar")
    # The AAR's classes (Kotlin module files in META-INF included) go where both compilers and the
    # tests find them.
    if [ -f "$aar/classes.jar" ]; then
        unzip -qqo "$aar/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    fi
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        cp -r "$aar/res" "$MERGED/$name"
        # Folders for platform versions newer than the framework aapt links against (API 29) only
        # hold overrides for those versions.
        find "$MERGED/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?' -exec rm -rf {} +
        res_args+=(-S "$MERGED/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
stripped=()
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
# aapt (version 1) reads neither <id> nor <macro> tags, nor an attribute named twice in one
# styleable: the merged copies are written in its terms.
python3 - "$MERGED" <<'PY'
import pathlib, re, sys
root = pathlib.Path(sys.argv[1])
macros = {}
for f in root.glob('*/values*/*.xml'):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding='utf-8')):
        macros[name] = value.strip()
for f in root.glob('*/*/*.xml'):
    s = f.read_text(encoding='utf-8')
    t = re.sub(r'<macro\b.*?(/>|</macro>)', '', s, flags=re.S)
    t = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], t)
    if '/layout' in str(f.parent):
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        f.write_text(t, encoding='utf-8')
for f in root.glob('*/values*/*.xml'):
    s = f.read_text(encoding='utf-8')
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            key = re.search(r'<attr name="([^"]+)"', line)
            if key and key.group(1) in seen and line.strip().endswith('/>'):
                continue
            if key:
                seen.add(key.group(1))
            out.append(line)
        return '\n'.join(out)
    t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
    if t != s:
        f.write_text(t, encoding='utf-8')
PY
# Attributes the API 29 framework does not know are left out of the merged copies, one at a time
# as aapt names them.
for attempt in $(seq 1 40); do
    if aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
        -I "$FRAMEWORK" --extra-packages "$extra" \
        -J "$GEN" -F "$T/resources.ap_" 2> "$T/aapt.log"; then
        break
    fi
    attr=$(sed -n "s/.*No resource identifier found for attribute '\([^']*\)' in package 'android'.*/\1/p; s/.*Attribute \"android:\([^\"]*\)\".*/\1/p; s/.*resource android:attr\/\([A-Za-z_]*\) not found.*/\1/p; s/.*unable to find attribute android:\([A-Za-z_]*\).*/\1/p" "$T/aapt.log" | head -n 1)
    if [ -z "$attr" ] || [ "$attempt" = 40 ]; then
        cat "$T/aapt.log" >&2
        exit 1
    fi
    grep -rl "android:$attr\b" "$MERGED" | xargs -r sed -i "/<attr name=\"android:$attr\"\/>/d; /<item name=\"android:$attr\">.*<\/item>/d; s/ android:$attr=\"[^\"]*\"//g"
    stripped+=("$attr")
done

# Library code still reads the styleable index of an attribute left out (Styleable_android_lStar):
# it is given the index of the library's own attribute of that name in the same styleable.
python3 - "$GEN" "${stripped[@]}" <<'PY'
import pathlib, re, sys
gen, attrs = pathlib.Path(sys.argv[1]), sys.argv[2:]
for f in gen.rglob('R.java'):
    s = f.read_text(encoding='utf-8')
    added = []
    for attr in attrs:
        for styleable, index in re.findall(r'public static final int (\w+)_%s\s*=\s*(\d+);' % re.escape(attr), s):
            name = '%s_android_%s' % (styleable, attr)
            if not re.search(r'int %s\s*=' % name, s) and styleable + '_' + attr not in added:
                added.append('        public static final int %s=%s;' % (name, index))
    if added:
        s = re.sub(r'(public static final class styleable \{[^\n]*\n)', lambda m: m.group(1) + '\n'.join(added) + '\n', s, count=1)
        f.write_text(s, encoding='utf-8')
PY

# Robolectric loads the same resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=org.altaren.android.buienalarm
EOF
