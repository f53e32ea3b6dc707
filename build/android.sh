#!/bin/bash
# Build step, run by maven-antrun-plugin in generate-sources. Maven puts no AAR on a class path, so
# this unpacks the AARs that maven-dependency-plugin copied (caldroid jetified to androidx first),
# puts their classes on the class paths, links the app's and the libraries' resources with Debian's
# aapt into R.java and target/resources.ap_, tells Robolectric where they are, and makes the
# certificate of the local server (stubs/) with keytool.
# Arguments: framework-res.apk, the class path of the jetifier.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=$1
JETIFIER_CP=$2
T=target
STAMP=$T/android.stamp
if [ -f $STAMP ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res src/main/assets -newer $STAMP 2>/dev/null)" ]; then
    exit 0
fi
rm -rf $T/unpacked $T/generated-sources/r
mkdir -p $T/unpacked $T/classes $T/test-classes $T/generated-sources/r

RES=()
PACKAGES=()
for dir in $T/aars/*/ $T/test-aars/*/; do
    name=$(basename "$dir")
    aar=$(ls "$dir"*.aar)
    out=$T/unpacked/$name
    [ -d "$out" ] && continue
    if [[ $name == caldroid-* ]]; then
        java -cp "$JETIFIER_CP" build/Jetify.java "$aar" $T/unpacked/$name.aar
        aar=$T/unpacked/$name.aar
    fi
    unzip -q -o "$aar" -d "$out"
    classes=$T/classes
    [[ $dir == $T/test-aars/* ]] && classes=$T/test-classes
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $classes
    done
    if [[ $dir == $T/aars/* ]] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        RES+=(-S "$out/res")
        if [ -s "$out/R.txt" ]; then
            PACKAGES+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1))
        fi
    fi
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${RES[@]}" -A src/main/assets --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alpha.delta.tifnit4
PROPS

if [ ! -f $T/truststore.jks ]; then
    SAN=$(grep -v '^#' stubs/hosts | awk 'NF>1 {print "dns:" $2}' | paste -sd, -)
    keytool -genkeypair -keystore $T/server.p12 -storetype PKCS12 -storepass changeit -alias server \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "san=$SAN" 2>/dev/null
    keytool -exportcert -keystore $T/server.p12 -storepass changeit -alias server -file $T/server.crt 2>/dev/null
    keytool -importcert -noprompt -keystore $T/truststore.jks -storepass changeit -alias server -file $T/server.crt 2>/dev/null
fi
touch $STAMP
