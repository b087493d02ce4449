#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that dependency:copy-dependencies left in
# $1, puts its classes into $3, and makes R (into $2) and the resource package $5 with Debian's
# aapt against the framework resources $4.
set -euo pipefail
aars=$1 gen=$2 classes=$3 framework=$4 apk=$5
mkdir -p "$gen" "$classes"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I "$framework" -A src/main/assets -J "$gen" -F "$apk"
