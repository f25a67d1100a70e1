#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (androidx.test:monitor's to target/test-lib/monitor.jar), their res/ are merged
# by Debian's aapt, which writes the R classes and the resource package. Last it writes the
# config through which Robolectric finds them.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/test-lib" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [[ "$name" == monitor ]]; then
            cp "$dir/classes.jar" "$target/test-lib/monitor.jar"
        elif [ -f "$dir/classes.jar" ]; then
            (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
        fi
    fi
    [[ "$name" == monitor ]] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalvanex.app
EOF
