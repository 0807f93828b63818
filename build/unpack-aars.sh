#!/bin/bash
# Unpacks the AARs Maven copied into target/aar/{main,test}: their classes go into target/classes
# (test ones into target/test-classes), and aapt makes com.telvirix.R, each library's R and
# target/resources.ap_ from src/main/res and the libraries' res.
set -e
target="$1"; framework="$2"; base="$(dirname "$target")"
res_args=(); packages=()
for kind in main test; do
    out="$target/classes"; [ "$kind" = test ] && out="$target/test-classes"
    mkdir -p "$out"
    for aar in "$target/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qo "$jar" -d "$out" -x "META-INF/*" || [ $? = 11 ]; }
        done
        [ "$kind" = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
        [ -n "$pkg" ] && packages+=("$pkg")
    done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} -I "$framework" -F "$target/resources.ap_"
