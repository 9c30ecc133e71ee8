#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for the test AARs) and makes R for the app and every library
# package with Debian's aapt. Writes Robolectric's test_config.properties. Run by Maven (exec, generate-sources).
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
packages=()
unpack() { # $1 aar, $2 class output dir
    local d="$t/aar-x/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        # exit 11: the jar holds nothing outside META-INF
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ "$2" = "$t/classes" ]; then
        [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
    return 0
}
while IFS= read -r aar; do unpack "$aar" "$t/classes"; done < <(find "$t/aars/main" -name '*.aar' | sort)
while IFS= read -r aar; do unpack "$aar" "$t/test-classes"; done < <(find "$t/aars/test" -name '*.aar' | sort)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The first commit holds its own com/lanralia/qrmaster/Manifest.java.
rm -f "$t/generated-sources/r/com/lanralia/qrmaster/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lanralia.qrmaster
PROPS
