#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (the class
# path), their res/ is linked with the app's by Debian's aapt into an R class for each package and
# into target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
unpacked=target/aar-unpacked
generated=target/generated-sources/r
rm -rf "$unpacked" "$generated"
mkdir -p "$unpacked" "$generated" target/classes
resources=()
packages=()
for aar in target/aar/*.aar; do
    dir="$unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt1 does not know the <id name=...> tag.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        resources+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${resources[@]}" -J "$generated" -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
