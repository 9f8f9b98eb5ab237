#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root: unpacks the AARs that copy-dependencies put in
# target/aar/main and target/aar/test, puts their classes on the main and test class paths, and makes R for the app
# and for every library package with resources, with Debian's aapt.
set -euo pipefail
cd target
mkdir -p classes test-classes generated-sources/aapt
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  case $aar in aar/main/*) classes=classes ;; *) classes=test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd $classes && jar xf "../$jar")
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
