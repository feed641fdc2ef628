#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after the AARs are copied to target/aar.
# Unpacks each AAR's classes into target/classes (the test-only androidx.test ones into
# target/test-libs, which surefire adds to the test class path). Then Debian's aapt makes R for the
# app and the libraries, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=(-S src/main/res)
for aar in $T/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case "${aar##*/}" in androidx.test*) out=$T/test-libs ;; *) out=$T/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.github.siyamed.shapeimageview:com.romainpiel.shimmer \
    -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalvabex.fors8.fors8edge.forgalaxys8.free
EOF
