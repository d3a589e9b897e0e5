#!/usr/bin/env bash
# Called by pom.xml in generate-sources with the AARs that Maven resolved (main, then all with the
# test ones). Maven puts no AAR on a class path, so this unpacks their classes into target/classes
# (test ones into target/test-classes), runs Debian's aapt for R and the resource package, and
# writes the config through which Robolectric finds them.
set -euo pipefail
main_aars=$1
test_aars=$2
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()
IFS=:
for aar in $main_aars; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
    done
    mkdir -p "$d/res"
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in $test_aars; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*'; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "${packages[*]}"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galvedex.passcode.messages
EOF
