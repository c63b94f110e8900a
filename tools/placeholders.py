#!/usr/bin/env python3
"""Writes the plain placeholder art: one small solid PNG per drawable name given (into
src/main/res/drawable-mdpi) or per asset path (into src/main/assets). The colour comes from
the name, so different pictures differ; names of a pressed, selected, focused, checked or "on"
state are drawn darker, so a control's states are told apart. Light tones keep dark text on
them readable.  Usage: placeholders.py NAME... | placeholders.py --asset PATH..."""
import colorsys, hashlib, os, struct, sys, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
STATES = ("pressed", "selected", "focus", "check", "_on", "on1", "red", "press")

def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65535.0
    light = 0.45 if any(s in name for s in STATES) else 0.78
    return tuple(int(c * 255) for c in colorsys.hls_to_rgb(h, light, 0.6))

def png(path, rgb, size=24):
    row = b"\0" + bytes(rgb) * size
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)

if __name__ == "__main__":
    args = sys.argv[1:]
    if args and args[0] == "--asset":
        for p in args[1:]:
            png(os.path.join(ROOT, "assets", p), colour(p))
    else:
        for n in args:
            png(os.path.join(ROOT, "res", "drawable-mdpi", n + ".png"), colour(n))
