#!/bin/sh
# Builds the stand-in native media libraries (see mediaplayer.c) with the machine's own gcc into
# target/native: libmediaplayer.so with RtpMobilePlayer's native methods, and the empty
# libMedia.so and libMediaFilter.so that RtpMobilePlayer also loads.
# Usage: stubs/native/build.sh [OUTPUT-DIR]   (default: target/native under the project root)
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$out"
cc="gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
$cc -o "$out/libmediaplayer.so" "$here/mediaplayer.c"
$cc -DSTANDIN_EMPTY -o "$out/libMedia.so" "$here/mediaplayer.c"
$cc -DSTANDIN_EMPTY -o "$out/libMediaFilter.so" "$here/mediaplayer.c"
