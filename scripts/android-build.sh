#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars
# (compile) and target/aars-test (test only), puts their classes where javac and the tests see them
# (test-only ones in target/aar-test-classes, which surefire adds to its class path), and runs
# Debian's aapt to make R and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
mkdir -p $t/aar $t/aar-test-classes $t/classes $t/test-classes $t/generated-sources/r $t/test-classes/com/android/tools

unjar() { # jar, dir; exit 11 = only META-INF in it
    unzip -q -o "$1" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
}

unpack() { # aar file, classes dir
    local name; name=$(basename "$1" .aar)
    local dir=$t/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$j" ]; then unjar "$j" "$2"; fi
        done
        touch "$dir/.done"
    fi
}

res=() pkgs=()
for a in $t/aars/*.aar; do
    unpack "$a" $t/classes
    d=$t/aar/$(basename "$a" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
for a in $t/aars-test/*.aar; do
    [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" $t/aar-test-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.talranix.xindai
PROPS
