#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (Maven puts no AAR on a class path), puts their
# classes into target/classes, and runs Debian's aapt once over the app's and the AARs' resources:
# R for the app and every library package, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
unpacked=$target/aars/unpacked
generated=$target/generated-sources/r
rm -rf "$unpacked" "$generated"
mkdir -p "$unpacked" "$generated" "$target/classes/com/android/tools"
resources=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        # This aapt rejects <id name="…"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        resources+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$generated" -F "$target/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.selsanex.beautiful.background.nature.mountain.wallpapers
PROPERTIES
