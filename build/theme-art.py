#!/usr/bin/env python3
"""Writes the themes' placeholder art, live-wallpaper videos and fonts into src/main/res.

Reads the names from app/theme/ThemeManager.java: every DrawableIds field it names becomes one
small solid PNG in drawable-nodpi (the file name is the field name in lower case, as aapt wants),
every "theme_N_wallpaper" string a PNG under that name, every ThemeStrings field a raw placeholder
video that no player can open (the screens fall back to the still image). Colours: a hue per theme,
dark wallpapers for dark themes and light ones for light themes, other lightness levels for
previews, thumbnails, decorations and palette images. Fonts are copies of DejaVu under the names
the themes and the font screen use. Run from the repository root: python3 build/theme-art.py
"""
import colorsys, os, re, shutil, struct, zlib

SRC = "src/main/java/app/theme/ThemeManager.java"
RES = "src/main/res"
DEJAVU = "/usr/share/fonts/truetype/dejavu/"
FONTS = {
    "lobster_two": "DejaVuSerif-BoldItalic", "merienda": "DejaVuSans-Oblique",
    "lexend": "DejaVuSans-ExtraLight", "mali": "DejaVuSansCondensed-Oblique",
    "laila": "DejaVuSerifCondensed", "el_messiri": "DejaVuSerif", "satisfy": "DejaVuSerif-Italic",
    "josefinsans": "DejaVuSansCondensed", "cinzel": "DejaVuSerif-Bold",
    "prozalibre": "DejaVuSerifCondensed-Italic", "chelsea": "DejaVuSans-Bold",
    "oxanium": "DejaVuSansMono", "averia_libre": "DejaVuSerifCondensed-Bold",
    "dancing_script": "DejaVuSerifCondensed-BoldItalic", "allan": "DejaVuSansMono-Bold",
    "expletus_sans": "DejaVuSansCondensed-Bold", "trochut": "DejaVuSansMono-Oblique",
}


def png(path, w, h, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def colour(hue, light, sat=0.55):
    return [round(c * 255) for c in colorsys.hls_to_rgb((hue % 360) / 360.0, light, sat)]


def main():
    text = open(SRC).read()
    dark = {int(m.group(1)): m.group(2) == "true"
            for m in re.finditer(r'new Theme\((\d+),\s*-?\d+,\s*"[^"]*",\s*(true|false)', text)}
    out = os.path.join(RES, "drawable-nodpi")
    os.makedirs(out, exist_ok=True)
    for name in sorted(set(re.findall(r"DrawableIds\.(\w+)", text)) | set(re.findall(r'"(theme_\d+_wallpaper)"', text))):
        n, kind, k = re.match(r"(?:palette|theme_?)(\d+)_?([A-Za-z]+?)(\d*)$", name).groups()
        n, k, hue = int(n), int(k or 0), int(n) * 47
        if kind.lower() == "wallpaper":
            size, rgb = (9, 16), colour(hue, 0.22 if dark.get(n, True) else 0.9)
        elif kind == "Preview":
            size, rgb = (9, 16), colour(hue, 0.45)
        elif kind == "Thumbnail":
            size, rgb = (8, 8), colour(hue, 0.55)
        elif kind == "Decor":
            size, rgb = (8, 8), colour(hue + k * 45, 0.6, 0.7)
        else:  # paletteNImageK
            size, rgb = (8, 8), colour(hue + k * 40, 0.65, 0.6)
        png(os.path.join(out, name.lower() + ".png"), size[0], size[1], rgb)
    raw = os.path.join(RES, "raw")
    os.makedirs(raw, exist_ok=True)
    for name in sorted(set(re.findall(r"ThemeStrings\.(\w+)", text))):
        with open(os.path.join(raw, name.lower() + ".mp4"), "wb") as f:
            f.write(struct.pack(">I", 16) + b"ftypisom" + struct.pack(">I", 0))
    fonts = os.path.join(RES, "font")
    os.makedirs(fonts, exist_ok=True)
    for name, face in FONTS.items():
        shutil.copyfile(DEJAVU + face + ".ttf", os.path.join(fonts, name + ".ttf"))


if __name__ == "__main__":
    main()
