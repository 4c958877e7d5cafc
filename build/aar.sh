#!/bin/bash
# Unpacks the AAR dependencies and builds the Android resources; run by maven-antrun-plugin in
# generate-sources from the project folder (see pom.xml and shared GUIDE.md "Build").
#  - target/aar/*.aar (compile scope)  -> target/aar-x/<name>/, classes into target/classes
#  - target/aar-test/*.aar (test scope, e.g. androidx.test:monitor from Robolectric)
#                                      -> target/aar-x/<name>/, classes into target/test-classes
#  - aapt: R classes of the app and of every compile-scope AAR package into target/generated-sources/r,
#    compiled resources into target/resources.ap_ (skipped when no input changed since the last run)
#  - target/test-classes/com/android/tools/test_config.properties for Robolectric's binary resources
set -euo pipefail

T=target
APP_PACKAGE=cn.net.solvafen.study
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

res_args=()
packages=()

# unpack <aar> <folder for its classes>
unpack() {
    local aar=$1 dest=$2
    local x=$T/aar-x/$(basename "$aar" .aar)
    if [ ! -f "$x/.unpacked" ] || [ "$aar" -nt "$x/.unpacked" ]; then
        rm -rf "$x"
        mkdir -p "$x"
        unzip -q -o "$aar" -d "$x"
        touch "$x/.unpacked"
    fi
    # unzip keeps the entries' old dates, so the compiler does not see changed classes on a re-run
    mkdir -p "$dest"
    local jar
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$dest"
        fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    X=$x
}

for aar in "$T"/aar/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" "$T/classes"
    if [ -d "$X/res" ] && [ -n "$(ls -A "$X/res")" ]; then
        res_args+=(-S "$X/res")
    fi
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$X/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ " ${packages[*]-} " != *" $pkg "* ]]; then
        packages+=("$pkg")
    fi
done
for aar in "$T"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" "$T/test-classes"
done

ap=$T/resources.ap_
if [ ! -f "$ap" ] || [ ! -d "$T/generated-sources/r" ] \
    || [ -n "$(find "$MANIFEST" src/main/res "$T/aar" build/aar.sh -newer "$ap" -print -quit)" ]; then
    rm -rf "$T/generated-sources/r"
    mkdir -p "$T/generated-sources/r"
    extra=$(IFS=:; echo "${packages[*]-}")
    aapt package -f -m --auto-add-overlay \
        -M "$MANIFEST" -S src/main/res ${res_args[@]+"${res_args[@]}"} \
        -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$ap" \
        ${extra:+--extra-packages "$extra"} \
        || { rm -f "$ap"; exit 1; }
fi

# Robolectric reads this from the test class path
props=$T/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
new="android_resource_apk=$(pwd)/$ap
android_merged_manifest=$(pwd)/$MANIFEST
android_custom_package=$APP_PACKAGE"
if [ ! -f "$props" ] || [ "$(cat "$props")" != "$new" ]; then
    printf '%s\n' "$new" > "$props"
fi
