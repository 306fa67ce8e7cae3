#!/usr/bin/env bash
# Puts the AARs that Maven resolved on the class path and runs aapt over the app's and their resources.
# $1 = target directory, $2 = framework-res.apk given to aapt as -I.
set -euo pipefail
target=$1; framework=$2
ex="$target/aars"
rm -rf "$ex"; mkdir -p "$ex" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # $1 = list file, $2 = where the classes go, $3 = prefix
  local n=0
  tr ':' '\n' < "$1" | grep -v '^$' | while read -r aar; do
    n=$((n + 1)); d="$ex/$3$(printf %02d $n)"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && unzip -qo "$j")
    done
    echo "$d"
  done
}
unpack "$target/aars-main.txt" "$target/classes" m > "$ex/main.txt"
unpack "$target/aars-test.txt" "$target/test-classes" t > "$ex/test.txt"
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"
res=(); pkgs=()
while read -r d; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < "$ex/main.txt"
java build/FixAttrs.java $(grep -o '[^ ]*/res' <<< "${res[*]}")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 19 --target-sdk-version 28 \
  -M src/main/AndroidManifest.xml -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  -A src/main/assets -S src/main/res "${res[@]}" --extra-packages "$extra"
