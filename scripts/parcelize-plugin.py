#!/usr/bin/env python3
"""Makes the Kotlin parcelize compiler plugin loadable by kotlin-maven-plugin.

The served kotlin-parcelize-compiler jar is built for the embeddable compiler, whose IntelliJ
classes live under org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain
kotlin-compiler, where they live under com.intellij. This copies the jar with those names mapped
back (class-file constant pools only). Usage: parcelize-plugin.py IN.jar OUT.jar
"""
import struct
import sys
import zipfile

SHADED = (b"org/jetbrains/kotlin/com/intellij/", b"org.jetbrains.kotlin.com.intellij.")
PLAIN = (b"com/intellij/", b"com.intellij.")


def map_utf8(data):
    for shaded, plain in zip(SHADED, PLAIN):
        data = data.replace(shaded, plain)
    return data


def map_class(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = map_utf8(data[pos + 3:pos + 3 + length])
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4,
                    12: 4, 17: 4, 18: 4, 15: 3}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out += data[pos:]
    return bytes(out)


def main(source, target):
    with zipfile.ZipFile(source) as jar_in, zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as jar_out:
        for item in jar_in.infolist():
            data = jar_in.read(item.filename)
            if item.filename.endswith(".class"):
                data = map_class(data)
            jar_out.writestr(item, data)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
