#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar/<scope>/ (classes of compile-scope AARs into
# target/classes, of test-scope ones into target/test-classes) and compiles the app's resources
# with each AAR's res as an overlay, writing R for the app and for every library package.
# Skipped while resources, manifest and AARs are unchanged since the last run.
set -euo pipefail
framework_res=$1
cd target
stamp=aapt.stamp
if [[ -f $stamp && -z $(find ../src/main/res ../src/main/AndroidManifest.xml aar -newer $stamp | head -1) ]]; then
  exit 0
fi
# new resource ids: the classes that inlined the old ones are compiled again
rm -rf aars generated-sources/aapt classes/rs classes/unnamed test-classes/rs test-classes/backend
mkdir -p aars classes test-classes generated-sources/aapt
res_args=() packages=()
for aar in aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") name=$(basename "$aar" .aar)
  dir=aars/$name
  unzip -qo "$aar" -d "$dir"
  out=classes; [[ $scope == test ]] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [[ $scope != test && -d $dir/res ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$framework_res" \
  -S ../src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J generated-sources/aapt -F resources.ap_
touch $stamp
