set -e
cd target
r=() p=
for a in aar/*.aar taar/*.aar; do
d=${a%.aar} o=classes
[[ $a = t* ]] && o=test-classes
unzip -qo $a -d $d
for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
[ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip && r+=(-R $d.zip) && p+=:$(grep -Po 'package="\K[^"]+' $d/AndroidManifest.xml)
done
mkdir -p l/res/values
echo '<manifest package="android"/>' >l/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' >l/res/values/a.xml
aapt package -f -x -M l/AndroidManifest.xml -S l/res -F lstar.apk
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link -o resources.ap_ --manifest ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -I lstar.apk --auto-add-overlay --extra-packages ${p#:} --java generated-sources/r "${r[@]}" -R app.zip
